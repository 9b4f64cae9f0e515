package com.yc.pedometer.sports.fragment;

import androidx.fragment.app.Fragment;

/**
 * The common parent of the sports pages.
 */
public class BaseFragment extends Fragment {
}
