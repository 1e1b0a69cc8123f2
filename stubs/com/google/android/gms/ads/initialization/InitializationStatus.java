// Stand-in for Google Mobile Ads, which no registry here serves:
// what the SDK's start reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
