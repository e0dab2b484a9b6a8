// Stand-in for the SuperAwesome SDK's ad events (tv.superawesome.sdk.publisher.SAEvent).
package tv.superawesome.sdk.publisher;

public enum SAEvent { adLoaded, adEmpty, adFailedToLoad, adShown, adFailedToShow, adClicked, adEnded, adClosed }
