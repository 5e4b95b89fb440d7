// Stand-in for the host framework's rewarded-video request (the plug-in reads nothing from it).
package com.u8.sdk.ad;

public class RewardVideoAdInfo {
}
