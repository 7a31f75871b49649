/*
 * An empty screen whose behavior comes wholly from TitleActivity.
 */
package com.velsarex.dudu.home;

import com.velsarex.dudu.pubClass.TitleActivity;

public class NewsDetailActivity extends TitleActivity {
}
