// Backend stand-in (replaces the remote PHP backend that cannot be had): my account: messages, hour cards, points, transfer, balance, recharge, bank card, WeChat pay results.
package com.raldeno.server;

class MyAccountRoutes {

	static void install(BackendServer s) {
	}
}
