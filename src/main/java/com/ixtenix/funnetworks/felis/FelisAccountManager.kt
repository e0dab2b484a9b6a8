/*
 * Answers the legacy AccountManager's wechatAccountId by calling FunNetworks.getAccountId on each
 * read.
 */
package com.ixtenix.funnetworks.felis

import com.ixtenix.felis.legacy.AccountManager
import com.ixtenix.funnetworks.FunNetworks

class FelisAccountManager : AccountManager {
	override val wechatAccountId: String?
		get() = FunNetworks.getAccountId()
}
