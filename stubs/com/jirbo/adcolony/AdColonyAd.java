// Stand-in for the AdColony ad service, which is not rebuilt here: an ad that never plays.
package com.jirbo.adcolony;

public class AdColonyAd {
}
