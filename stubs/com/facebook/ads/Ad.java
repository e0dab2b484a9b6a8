// Stand-in for the Audience Network SDK's ad type (com.facebook.ads.Ad).
package com.facebook.ads;

public interface Ad {
}
