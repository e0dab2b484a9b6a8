/*
 * Exposes the user's WeChat account ID, which may be null.
 */
package com.ixtenix.felis.legacy

public interface AccountManager {
    public val wechatAccountId: String?
}
