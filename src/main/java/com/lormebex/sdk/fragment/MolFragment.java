/*
 * Declares no members, so it behaves exactly like the support-library Fragment.
 */
package com.lormebex.sdk.fragment;

import android.support.v4.app.Fragment;

public class MolFragment extends Fragment {
}
