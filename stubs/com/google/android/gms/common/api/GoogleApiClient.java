// Stand-in for Google Play services' GoogleApiClient: there is no Google service here; it is only a
// handle that BaseGameActivity hands to the Games calls.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
