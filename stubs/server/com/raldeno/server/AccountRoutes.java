// Backend stand-in (replaces the remote PHP backend that cannot be had): account addresses: register, log in, password, nickname, avatar, about us.
package com.raldeno.server;

class AccountRoutes {

	static void install(BackendServer s) {
	}
}
