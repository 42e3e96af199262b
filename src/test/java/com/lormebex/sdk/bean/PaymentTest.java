/*
 * Robolectric tests of Payment: the mapping from gate to fragment, the label lookup, the gate
 * support check, the building of ratio text and a Parcel round trip. Every payment is built by two
 * small helpers.
 */
package com.lormebex.sdk.bean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.lormebex.sdk.fragment.EpWalletFragment;
import com.lormebex.sdk.fragment.PaypalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private Context context = RuntimeEnvironment.getApplication();

	/**
	 * Every helper payment uses USD, so the ratio text ends each price with that code.
	 */
	private static Payment payment(int gateId, Ratio... ratios) {
		Payment payment = new Payment();
		payment.payGateId = gateId;
		payment.currency = "USD";
		// Arrays.asList keeps the given order; passing no ratios gives an empty list, not null.
		payment.ratios = Arrays.asList(ratios);
		return payment;
	}

	private static Ratio ratio(float price, int exchangePrice, String itemName) {
		Ratio ratio = new Ratio();
		ratio.price = price;
		ratio.exchangePrice = exchangePrice;
		ratio.itemName = itemName;
		return ratio;
	}

	@Test
	public void mapsGatesToFragments() {
		assertEquals(PaypalFragment.class, payment(1002000).getFragmentClass());
		assertEquals(EpWalletFragment.class, payment(1006000).getFragmentClass());
		assertEquals(EpWalletFragment.class, payment(1007000).getFragmentClass());
		assertNull(payment(99).getFragmentClass());
	}

	@Test
	public void namesGates() {
		// Every listed gate must resolve to a nonzero string id; the gate number serves as the
		// failure message.
		int[] gates = { 1, 2, 3, 4, 1002000, 1003000, 1004001, 1005002, 1005003, 1005005, 1006000, 1007000, 1008001 };
		for (int gate : gates) {
			assertTrue(gate + "", payment(gate).getItemNameResId(context) != 0);
		}
		assertEquals("PayPal", context.getString(payment(1002000).getItemNameResId(context)));
		// An unknown gate yields id 0.
		assertEquals(0, payment(99).getItemNameResId(context));
	}

	@Test
	public void supportsListedGatesAndGooglePlayOnlyWithTheStore() {
		assertTrue(Payment.isGateSupported(context, 1005002));
		assertFalse(Payment.isGateSupported(context, 99));
		// Gate 1003000 depends on the store package: it is unsupported before the package is
		// installed and supported after.
		assertFalse(Payment.isGateSupported(context, 1003000));
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(context.getPackageManager()).installPackage(store);
		assertTrue(Payment.isGateSupported(context, 1003000));
	}

	@Test
	public void buildsRatioText() {
		Payment payment = payment(1, ratio(10f, 100, "Gems"), ratio(20f, 250, "Gold"));
		SpannableStringBuilder text = payment.buildRatioText(context);
		// Each ratio becomes price, currency, "=", exchange amount and item name; lines are joined
		// by newlines, with none at the end.
		assertEquals("10.0USD=100Gems\n20.0USD=250Gold", text.toString());

		ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// Two colour spans per line; the second one covers the exchange amount, here "100".
		assertEquals(4, colours.length);
		assertEquals(0xFFFF8800, colours[0].getForegroundColor());
		assertEquals(0xFF1E6FD9, colours[1].getForegroundColor());
		assertEquals("100", text.subSequence(text.getSpanStart(colours[1]), text.getSpanEnd(colours[1])).toString());
		// Four style spans as well, two per line.
		assertEquals(4, text.getSpans(0, text.length(), StyleSpan.class).length);

		// A payment with no ratios gives empty text.
		assertEquals(0, payment(1).buildRatioText(context).length());
	}

	@Test
	public void travelsThroughParcel() {
		Payment payment = payment(1004001, ratio(10f, 100, "Gems"), ratio(20f, 250, "Gold"));
		payment.merchant = "m";
		payment.primaryPayment = payment(1004002, ratio(5f, 50, "Gems"));
		// Nested payments, one of them with no ratios, must also survive the round trip.
		payment.secondaryPayment = payment(1004003);

		Parcel parcel = Parcel.obtain();
		payment.writeToParcel(parcel, 0);
		// Rewinds the parcel; without this, reading would start after the written data.
		parcel.setDataPosition(0);
		Payment copy = Payment.CREATOR.createFromParcel(parcel);

		assertEquals(1004001, copy.payGateId);
		assertEquals("m", copy.merchant);
		assertEquals("Gold", copy.ratios.get(1).itemName);
		assertEquals(250, copy.ratios.get(1).exchangePrice);
		assertEquals(50, copy.primaryPayment.ratios.get(0).exchangePrice);
		assertEquals(1004003, copy.secondaryPayment.payGateId);
	}

}
