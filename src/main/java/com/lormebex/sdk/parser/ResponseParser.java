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

		Payment subPayment_GATE_MOL_POINT = new Payment();
		Payment subPayment_GATE_MYCARD_WEB = new Payment();
		Payment subPayment_GATE_INDOMOG = new Payment();

		int childCnt = infos.length();
		for (int i = 0; i < childCnt; i++) {
			JsonObject info = infos.getJsonObject(i);
			int subPayGateId = info.getInt("subPayGateId");

			// some sub gates are not listed themselves but attached to their parent payment
			switch (subPayGateId) {
			case 1005001:
				subPayment_GATE_MOL_POINT.primaryPayment = parsePayment(info);
				break;
			case 1004002:
				subPayment_GATE_MYCARD_WEB.primaryPayment = parsePayment(info);
				break;
			case 1004003:
				subPayment_GATE_MYCARD_WEB.secondaryPayment = parsePayment(info);
				break;
			case 1008002:
				subPayment_GATE_INDOMOG.primaryPayment = parsePayment(info);
				break;
			case 1005002:
				subPayment_GATE_MOL_POINT.payGateId = subPayGateId;
				subPayment_GATE_MOL_POINT.currency = info.getString("currency");
				subPayment_GATE_MOL_POINT.ratios = parseRatios(info.getJsonArray("price"), subPayment_GATE_MOL_POINT.currency);

				payments.add(subPayment_GATE_MOL_POINT);

				break;
			case 1004001:
				subPayment_GATE_MYCARD_WEB.payGateId = subPayGateId;
				subPayment_GATE_MYCARD_WEB.currency = info.getString("currency");
				subPayment_GATE_MYCARD_WEB.ratios = parseRatios(info.getJsonArray("price"), subPayment_GATE_MYCARD_WEB.currency);

				payments.add(subPayment_GATE_MYCARD_WEB);
				break;
			case 1008001:
				subPayment_GATE_INDOMOG.payGateId = subPayGateId;
				subPayment_GATE_INDOMOG.currency = info.getString("currency");
				subPayment_GATE_INDOMOG.ratios = parseRatios(info.getJsonArray("price"), subPayment_GATE_INDOMOG.currency);

				payments.add(subPayment_GATE_INDOMOG);
				break;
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
			ratio.price = (float) ratioJson.getDouble("price");
			ratio.skuId = ratioJson.getString("skuId");

			ratio.currency = currency;

			ratios.add(ratio);
		}

		return ratios;
	}

	public static Payment parsePayment(JsonObject paymentElement) {
		Payment payment = new Payment();

		payment.payGateId = paymentElement.getInt("subPayGateId");
		payment.currency = paymentElement.getString("currency");
		payment.ratios = parseRatios(paymentElement.getJsonArray("price"), payment.currency);

		return payment;
	}
}
