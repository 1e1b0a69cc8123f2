// Stand-in for the Facebook Audience Network SDK, which no registry here serves:
// why a load failed; this stand-in only ever reports that no ad was there to fill the slot.
package com.facebook.ads;

public class AdError {
}
