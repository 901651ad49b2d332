package com.weltario.sheep.net.resp.coin;

import java.io.Serializable;

/**
 * Payload of coin/getTodayVideoGameInfo and coin/uploadTodayVideoGameInfo. Nothing in the app reads
 * its fields, so it declares none.
 */
public class VideoInfoResp implements Serializable {
}
