/*
 * Describes one payment gate offer: a gate id, a currency, credential strings, a list of price
 * ratios and optional nested primary and secondary payments. A static table keyed by gate id
 * chooses the fragment class that shows the gate, and a matching switch picks its display-name
 * string resource; isGateSupported checks the same table. Instances move between components as
 * Parcelables, with fields written and read in one fixed order. buildRatioText turns the ratios
 * into styled lines of text.
 */
package com.lormebex.sdk.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;

import com.lormebex.sdk.fragment.Call12Fragment;
import com.lormebex.sdk.fragment.EpWalletFragment;
import com.lormebex.sdk.fragment.GooglePlayFragment;
import com.lormebex.sdk.fragment.IndomogFragment;
import com.lormebex.sdk.fragment.MolFragment;
import com.lormebex.sdk.fragment.MolPointFragment;
import com.lormebex.sdk.fragment.MyCardFragment;
import com.lormebex.sdk.fragment.NganFragment;
import com.lormebex.sdk.fragment.PaypalFragment;
import com.lormebex.sdk.fragment.RixtyFragment;
import com.lormebex.sdk.fragment.TmFragment;
import com.lormebex.sdk.fragment.ZestFragment;
import com.lormebex.sdk.util.DeviceUtils;
import com.lormebex.sdk.util.ResourceUtils;

import java.util.List;

public class Payment implements Parcelable {

	public int payGateId;
	public String currency;
	public String merchant;
	public String secret;
	public String gpKey;

	public List<Ratio> ratios;

	/**
	 * Null unless the parser attached a sub gate here; nested payments are parceled recursively,
	 * so the whole tree travels with its parent.
	 */
	public Payment primaryPayment;
	public Payment secondaryPayment;

	/**
	 * Filled once in the static block and shared by all instances; ids 1006000 and 1007000 both
	 * map to EpWalletFragment, so one screen serves two gates.
	 */
	private static SparseArray<Class<? extends Fragment>> fragmentClasses = new SparseArray<Class<? extends Fragment>>();

	/**
	 * Returns null for any payGateId not in the table, including the default 0 of an unfilled
	 * Payment.
	 */
	public Class<? extends Fragment> getFragmentClass() {
		return fragmentClasses.get(payGateId);
	}

	static {
		fragmentClasses.put(1, Call12Fragment.class);
		fragmentClasses.put(2, TmFragment.class);
		fragmentClasses.put(4, ZestFragment.class);
		fragmentClasses.put(1004001, MyCardFragment.class);
		fragmentClasses.put(1005002, MolPointFragment.class);
		fragmentClasses.put(1002000, PaypalFragment.class);
		fragmentClasses.put(1003000, GooglePlayFragment.class);
		fragmentClasses.put(1005003, RixtyFragment.class);
		fragmentClasses.put(1005005, NganFragment.class);
		fragmentClasses.put(1006000, EpWalletFragment.class);
		fragmentClasses.put(1007000, EpWalletFragment.class);
		fragmentClasses.put(3, MolFragment.class);
		fragmentClasses.put(1008001, IndomogFragment.class);
	}

	/**
	 * Keep this switch in step with the fragment table: a gate added there without a case here
	 * falls to 0, which Android never uses as a resource id.
	 */
	public int getItemNameResId(Context context) {
		switch (payGateId) {
		case 1:
			return ResourceUtils.getStringId(context, "item_12call");
		case 2:
			return ResourceUtils.getStringId(context, "item_tm");
		case 4:
			return ResourceUtils.getStringId(context, "item_zest");
		case 1004001:
			return ResourceUtils.getStringId(context, "item_mycard");
		case 1005002:
			return ResourceUtils.getStringId(context, "item_mol_point");
		case 3:
			return ResourceUtils.getStringId(context, "item_mol");
		case 1002000:
			return ResourceUtils.getStringId(context, "item_paypal");
		case 1003000:
			return ResourceUtils.getStringId(context, "item_gp");
		case 1008001:
			return ResourceUtils.getStringId(context, "item_indomog");
		case 1005005:
			return ResourceUtils.getStringId(context, "item_ngan");
		case 1006000:
			return ResourceUtils.getStringId(context, "item_ep_th");
		case 1007000:
			return ResourceUtils.getStringId(context, "item_ep_my");
		case 1005003:
			return ResourceUtils.getStringId(context, "item_rixty");
		default:
			return 0;
		}
	}

	/**
	 * Gate 1003000 is in the table but counts as supported only when the device reports Google
	 * Play available; every other id is supported exactly when the table holds it, so unknown ids
	 * give false.
	 */
	public static boolean isGateSupported(Context context, int gateId) {
		if (gateId == 1003000) {
			return DeviceUtils.isGooglePlayAvailable(context);
		} else {
			if (fragmentClasses.indexOfKey(gateId) >= 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * createFromParcel reads in exactly this order, so any field added or moved here must be added
	 * or moved there too.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(payGateId);
		dest.writeString(currency);
		dest.writeString(merchant);
		dest.writeString(secret);
		dest.writeString(gpKey);
		dest.writeList(ratios);
		// writeParcelable records the class and allows null, so a missing sub-payment reads back
		// as null.
		dest.writeParcelable(primaryPayment, 0);
		dest.writeParcelable(secondaryPayment, 0);
	}

	public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {

		@Override
		public Payment createFromParcel(Parcel source) {
			Payment payment = new Payment();

			payment.payGateId = source.readInt();
			payment.currency = source.readString();
			payment.merchant = source.readString();
			payment.secret = source.readString();
			payment.gpKey = source.readString();
			// The creator's own class loader lets readArrayList and readParcelable resolve Ratio
			// elements and nested Payment objects; the raw list is assigned straight to
			// List<Ratio>.
			payment.ratios = source.readArrayList(getClass().getClassLoader());
			payment.primaryPayment = source.readParcelable(getClass().getClassLoader());
			payment.secondaryPayment = source.readParcelable(getClass().getClassLoader());
			return payment;
		}

		@Override
		public Payment[] newArray(int size) {
			return new Payment[size];
		}

	};

	/**
	 * Returns an empty builder when ratios are null or empty. Each ratio becomes one line with no
	 * spaces: price 1.5, currency "USD", exchangePrice 100 and itemName "Gems" give
	 * "1.5USD=100Gems", with the price coloured from orange_normal and the exchange price from
	 * background_color, both bold.
	 */
	public SpannableStringBuilder buildRatioText(Context context) {
		SpannableStringBuilder builder = new SpannableStringBuilder();

		if (ratios == null || ratios.size() == 0) {
			return builder;
		}

		for (int i = 0; i < ratios.size(); i++) {
			SpannableStringBuilder b = new SpannableStringBuilder();
			Ratio ratio = ratios.get(i);

			// A newline only before later lines, so the text neither starts nor ends with a blank
			// line.
			if (i != 0) {
				b.append("\n");
			}

			SpannableString s = new SpannableString(ratio.price + "");
			// SPAN_INCLUSIVE_EXCLUSIVE does not stretch over text appended at the end, so the
			// currency that follows keeps the default style.
			s.setSpan(new ForegroundColorSpan(context.getResources().getColor(ResourceUtils.getColorId(context, "orange_normal"))), 0,
					s.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			b.append(s);
			b.append(currency);
			b.append("=");

			SpannableString s1 = new SpannableString(ratio.exchangePrice + "");
			s1.setSpan(new ForegroundColorSpan(context.getResources().getColor(ResourceUtils.getColorId(context, "background_color"))), 0,
					s1.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			s1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			b.append(s1);

			b.append(ratio.itemName);

			builder.append(b);
		}

		return builder;
	}

}
