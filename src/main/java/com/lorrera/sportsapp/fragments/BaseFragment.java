/*
 * Empty Fragment subtype used as the class bound for showFragment targets.
 */
package com.lorrera.sportsapp.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}
