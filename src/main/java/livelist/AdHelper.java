/*
 * addAds returns at once without touching the fragment or the list.
 */
package livelist;

import java.util.List;

import k.i.w.i.m.live.livelist.LiveListFragmentKiwi;

/**
 * Plain stand-in for the ad service's list ads (ad services are not rebuilt here): the list shows no
 * ads.
 */
public class AdHelper {

    public static void addAds(LiveListFragmentKiwi fragment, List ads) {
    }
}
