/*
 * Tests that ResponseParser turns server JSON into UserAccount and Payment beans and attaches
 * sub-gate entries to their main gate. Null input must give null.
 */
package com.lormebex.sdk.parser;

import static org.junit.Assert.*;

import com.lormebex.sdk.bean.Payment;
import com.lormebex.sdk.bean.UserAccount;
import com.lormebex.sdk.json.JsonException;
import com.lormebex.sdk.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	private static String gate(int id) {
		// org.json's lenient parser accepts single quotes; the second ratio has no skuId.
		return "{'subPayGateId':" + id + ",'currency':'USD','price':[{'id':1,'itemName':'Gems','exchangePrice':100,'price':1.5,'skuId':'s1'},"
				+ "{'id':2,'itemName':'Gold','exchangePrice':250,'price':3}]}";
	}

	@Test
	public void parsesUserAccount() throws JsonException {
		UserAccount account = ResponseParser.parseUserAccount(
				new JsonObject("{'code':100000,'nick':'n','passwd':'p','userId':'u','sessionKey':'k'}"));
		assertEquals("n", account.nickname);
		assertEquals("p", account.password);
		assertEquals("u", account.userId);
		assertEquals("k", account.sessionKey);

		assertNull(ResponseParser.parseUserAccount(new JsonObject("{'code':100001,'nick':'n'}")));
		assertNull(ResponseParser.parseUserAccount(null));
	}

	@Test
	public void parsesPaymentsWithSubGatesAttached() throws JsonException {
		// Eight entries collapse into four payments; sub-gates attach to their main gate whether
		// they come before it or after it.
		String text = "{'data':[" + gate(1005001) + "," + gate(1005002) + "," + gate(1004002) + "," + gate(1004001) + ","
				+ gate(1004003) + "," + gate(1008002) + "," + gate(1008001) + ","
				+ "{'subPayGateId':1002000,'currency':'EUR','gpkey':'g','merchant':'m','secret':'s'}]}";
		List<Payment> payments = ResponseParser.parsePayments(new JsonObject(text).getJsonArray("data"));

		assertEquals(4, payments.size());
		Payment mol = payments.get(0);
		// Results follow the order in which the main gates appear.
		assertEquals(1005002, mol.payGateId);
		assertEquals(1005001, mol.primaryPayment.payGateId);
		// The first entry, 1005001, becomes the primary payment of 1005002 and keeps its own
		// ratios.
		assertEquals(1.5f, mol.primaryPayment.ratios.get(0).price, 0);
		assertEquals("Gold", mol.ratios.get(1).itemName);
		assertEquals(250, mol.ratios.get(1).exchangePrice);
		assertEquals("s1", mol.ratios.get(0).skuId);
		// The gate's currency is copied onto each ratio.
		assertEquals("USD", mol.ratios.get(0).currency);
		assertEquals(1004002, payments.get(1).primaryPayment.payGateId);
		assertEquals(1004003, payments.get(1).secondaryPayment.payGateId);
		assertEquals(1008002, payments.get(2).primaryPayment.payGateId);

		Payment paypal = payments.get(3);
		assertEquals("g", paypal.gpKey);
		assertEquals("m", paypal.merchant);
		assertEquals("s", paypal.secret);
		// An entry with no price list leaves ratios null.
		assertNull(paypal.ratios);

		assertNull(ResponseParser.parsePayments(null));
	}

	@Test(expected = JsonException.class)
	public void rejectsMalformedJson() throws JsonException {
		// A truncated document makes the constructor throw JsonException.
		new JsonObject("{'code':");
	}

}
