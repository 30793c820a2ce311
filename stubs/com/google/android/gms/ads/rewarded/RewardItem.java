// Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardItem. The app reads nothing from
// it (the reward size is the app's own), so it has no members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
