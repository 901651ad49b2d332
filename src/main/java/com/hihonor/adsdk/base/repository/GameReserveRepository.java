/*
 * Lazily created singleton that sends a game-reservation request for a download link. reserveGame
 * passes dlLink straight to the API service and enqueues it. The caller's Retrofit Callback
 * receives the response or failure asynchronously, and no result handling happens here.
 */
package com.hihonor.adsdk.base.repository;

import com.hihonor.adsdk.base.net.NetClient;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;

import retrofit2.Callback;

public class GameReserveRepository {
    private GameReserveRepository() {
    }

    public static GameReserveRepository getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first initialized.
     */
    public static final class InstanceHolder {
        private static final GameReserveRepository INSTANCE = new GameReserveRepository();

        private InstanceHolder() {
        }

        public static GameReserveRepository getInstance() {
            return INSTANCE;
        }
    }

    /**
     * request a reservation
     *
     * @param dlLink Reserve game link
     * @param callback callback
     */
    public void reserveGame(String dlLink, Callback<GameReserveResult> callback) {
        NetClient.getInstance().getApiService()
                .reserveGame(dlLink)
                .enqueue(callback);
    }
}
