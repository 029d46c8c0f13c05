package com.fenvalin.mienbac;

/**
 * "Ma trận kết quả": its page from the statistics server.
 */
public class thongke_MatrixActivity extends thongke_WebPageActivity {
	public thongke_MatrixActivity() {
		super("mMatrix.aspx");
	}
}
