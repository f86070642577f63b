// Backend stand-in (replaces the remote PHP backend that cannot be had): lesson booking: coaches, slots, lesson orders, the 捡漏 list, comments, the bookings tab.
package com.raldeno.server;

class BookingRoutes {

	static void install(BackendServer s) {
	}
}
