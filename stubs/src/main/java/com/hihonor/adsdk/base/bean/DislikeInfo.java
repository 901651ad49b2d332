/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base.bean;

/** One reason offered in the dislike dialog of a shown ad. */
public class DislikeInfo {
}
