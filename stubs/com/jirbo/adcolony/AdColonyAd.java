// Stand-in for the AdColony ad SDK: an ad.
package com.jirbo.adcolony;

public class AdColonyAd {
}
