package com.fenvalin.mienbac;

/**
 * "Soi cầu giúp bạn": its page from the statistics server.
 */
public class thongke_TusoicauActivity extends thongke_WebPageActivity {
	public thongke_TusoicauActivity() {
		super("mTusoicau.aspx");
	}
}
