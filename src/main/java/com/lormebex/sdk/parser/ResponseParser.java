/*
 * Turns parsed JSON responses into SDK beans. parseUserAccount accepts a root only when its code
 * is 100000. parsePayments walks the gate entries and builds a flat payment list, except that
 * certain sub-gate ids are hung as primary or secondary payments on three shared parent objects.
 * parsePayment and parseRatios build those pieces, stamping every ratio with its gate's currency.
 */
package com.lormebex.sdk.parser;

import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.bean.Ratio;
import com.lormebex.sdk.bean.UserAccount;
import com.lormebex.sdk.json.JsonArray;
import com.lormebex.sdk.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

	public static UserAccount parseUserAccount(JsonObject root) {
		// A missing root or any other code yields null rather than a partly filled account.
		if (root == null || root.getInt("code") != 100000) {
			return null;
		}

		UserAccount account = new UserAccount();

		account.nickname = root.getString("nick");
		account.password = root.getString("passwd");
		account.userId = root.getString("userId");
		account.sessionKey = root.getString("sessionKey");

		return account;
	}

	public static List<Payment> parsePayments(JsonArray infos) {

		if (infos == null) {
			return null;
		}

		List<Payment> payments = new ArrayList<Payment>();

		// The three parents exist before the loop so a child entry can be attached whether it
		// comes before or after its parent; a parent joins the list only when its own id appears,
		// so children of an absent parent are dropped.
		Payment molPointPayment = new Payment();
		Payment myCardPayment = new Payment();
		Payment indomogPayment = new Payment();

		int childCnt = infos.length();
		for (int i = 0; i < childCnt; i++) {
			JsonObject info = infos.getJsonObject(i);
			int subPayGateId = info.getInt("subPayGateId");

			// some sub gates are not listed themselves but attached to their parent payment
			switch (subPayGateId) {
			// For example, entries 1005001 then 1005002 produce one list item: the 1005002 payment
			// with primaryPayment built from the first entry.
			case 1005001:
				molPointPayment.primaryPayment = parsePayment(info);
				break;
			case 1004002:
				myCardPayment.primaryPayment = parsePayment(info);
				break;
			case 1004003:
				myCardPayment.secondaryPayment = parsePayment(info);
				break;
			case 1008002:
				indomogPayment.primaryPayment = parsePayment(info);
				break;
			// Parent gates keep only id, currency and ratios; merchant, secret and gpKey stay
			// null, unlike the default branch.
			case 1005002:
				molPointPayment.payGateId = subPayGateId;
				molPointPayment.currency = info.getString("currency");
				molPointPayment.ratios = parseRatios(info.getJsonArray("price"), molPointPayment.currency);

				payments.add(molPointPayment);

				break;
			case 1004001:
				myCardPayment.payGateId = subPayGateId;
				myCardPayment.currency = info.getString("currency");
				myCardPayment.ratios = parseRatios(info.getJsonArray("price"), myCardPayment.currency);

				payments.add(myCardPayment);
				break;
			case 1008001:
				indomogPayment.payGateId = subPayGateId;
				indomogPayment.currency = info.getString("currency");
				indomogPayment.ratios = parseRatios(info.getJsonArray("price"), indomogPayment.currency);

				payments.add(indomogPayment);
				break;
			// Every other id becomes a standalone payment with all fields, including ids Payment
			// has no fragment for.
			default:
				Payment payment = new Payment();
				payment.payGateId = subPayGateId;
				payment.currency = info.getString("currency");
				payment.gpKey = info.getString("gpkey");
				payment.merchant = info.getString("merchant");
				payment.secret = info.getString("secret");
				payment.ratios = parseRatios(info.getJsonArray("price"), payment.currency);

				payments.add(payment);
				break;
			}

		}

		return payments;

	}

	/**
	 * A missing array gives null, while an empty array gives an empty list, so callers see two
	 * different "no ratios" results.
	 */
	public static List<Ratio> parseRatios(JsonArray ratioJsons, String currency) {
		List<Ratio> ratios = null;

		if (ratioJsons == null) {
			return ratios;
		}

		ratios = new ArrayList<Ratio>();

		int childCnt = ratioJsons.length();
		for (int i = 0; i < childCnt; i++) {
			JsonObject ratioJson = ratioJsons.getJsonObject(i);

			Ratio ratio = new Ratio();

			ratio.id = ratioJson.getInt("id");
			ratio.itemName = ratioJson.getString("itemName");
			ratio.exchangePrice = ratioJson.getInt("exchangePrice");
			// The JSON number is narrowed to float, keeping only about seven significant digits.
			ratio.price = (float) ratioJson.getDouble("price");
			ratio.skuId = ratioJson.getString("skuId");

			ratio.currency = currency;

			ratios.add(ratio);
		}

		return ratios;
	}

	/**
	 * Builds the reduced form used for child gates: id, currency and ratios only.
	 */
	public static Payment parsePayment(JsonObject paymentElement) {
		Payment payment = new Payment();

		payment.payGateId = paymentElement.getInt("subPayGateId");
		payment.currency = paymentElement.getString("currency");
		payment.ratios = parseRatios(paymentElement.getJsonArray("price"), payment.currency);

		return payment;
	}
}
