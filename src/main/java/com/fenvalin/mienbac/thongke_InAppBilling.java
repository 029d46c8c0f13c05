/*
 * Connects a BillingClient in onCreate and, on each buy tap, looks up the in-app product named by
 * R.string.inapp_product_id and launches the purchase flow with its first details. The store
 * answers in onPurchasesUpdated, which passes the first PURCHASED entry to completePurchase; that
 * method records the day, consumes the purchase and closes the screen with the day as its result.
 * Refusals, cancels, pending answers and failures are shown in statusText instead.
 */
package com.fenvalin.mienbac;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.core.AppConfig;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * "Cafe số": sells today's numbers of "AI & AD chốt số" through the store. A completed purchase
 * writes today's yyyyMMdd to SP_MB_INAPP.txt, which thongke_HomnaycongiActivity reads, sets
 * AppConfig.isReady and returns RESULT_OK. Any other answer is shown and leaves it unpaid.
 */
public class thongke_InAppBilling extends Activity implements PurchasesUpdatedListener {
	public BillingClient billingClient;
	public TextView statusText;
	public ImageButton buyButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thongke_inappbilling);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		statusText = (TextView) findViewById(R.id.txtInappStatus);
		buyButton = (ImageButton) findViewById(R.id.btnInappBuy);

		// The activity is its own purchase listener, and allowing pending purchases is why
		// onPurchasesUpdated can get an OK answer with no PURCHASED entry.
		billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
		// Connecting is asynchronous and a good setup shows nothing; until it completes isReady is
		// false, so a tap in that window stops at the check in the click handler.
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult result) {
				if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					showStatus("Không kết nối được cửa hàng", result);
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				statusText.setText("Mất kết nối với cửa hàng.");
			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!billingClient.isReady()) {
					statusText.setText("Cửa hàng chưa sẵn sàng, bạn chưa mua được.");
					return;
				}
				SkuDetailsParams params = SkuDetailsParams.newBuilder()
						.setSkusList(Collections.singletonList(getString(R.string.inapp_product_id)))
						.setType(BillingClient.SkuType.INAPP).build();
				billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
						// A null or empty list is handled like a failed lookup even when the code
						// is OK, so the user then sees the message followed by "(mã 0)", since OK
						// is response code 0. Only details.get(0) is used.
						if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
							billingClient.launchBillingFlow(thongke_InAppBilling.this,
									BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
						} else {
							showStatus("Không tìm thấy gói số hôm nay", result);
						}
					}
				});
			}
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			// The loop stops at the first PURCHASED entry, so one purchase at most is completed
			// per callback; a list with none in that state, such as only PENDING ones, ends with
			// the pending message.
			for (Purchase purchase : purchases) {
				if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
					completePurchase(purchase);
					return;
				}
			}
			statusText.setText("Giao dịch đang chờ xử lý.");
		} else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			statusText.setText("Bạn đã hủy giao dịch.");
		} else {
			showStatus("Giao dịch không thành công", result);
		}
	}

	public void completePurchase(Purchase purchase) {
		String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
		try {
			// MODE_PRIVATE replaces the file's contents, so it holds only the latest purchase day;
			// a write failure is only logged, and the steps after the catch still run.
			OutputStreamWriter writer = new OutputStreamWriter(openFileOutput("SP_MB_INAPP.txt", MODE_PRIVATE));
			writer.write(today);
			writer.close();
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
		AppConfig.isReady = true;
		// The numbers are bought again each day, so the purchase is consumed.
		billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
				new ConsumeResponseListener() {
					// The consume answer is ignored and the screen finishes without waiting for
					// it.
					@Override
					public void onConsumeResponse(BillingResult result, String purchaseToken) {
					}
				});
		Intent data = new Intent();
		data.putExtra("result", today);
		setResult(RESULT_OK, data);
		finish();
	}

	public void showStatus(String message, BillingResult result) {
		// Appends the numeric response code, so a message M with code 3 is shown as "M (mã 3).".
		statusText.setText(message + " (mã " + result.getResponseCode() + ").");
	}

	@Override
	public void onDestroy() {
		billingClient.endConnection();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up behaves like BACK; leaving that way sets no result, so the caller gets
		// RESULT_CANCELED.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
