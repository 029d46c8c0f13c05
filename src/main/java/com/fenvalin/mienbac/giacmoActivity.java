package com.fenvalin.mienbac;

/**
 * "Giấc mơ": its page from the statistics server.
 */
public class giacmoActivity extends thongke_WebPageActivity {
	public giacmoActivity() {
		super("mGiacmo.aspx");
	}
}
