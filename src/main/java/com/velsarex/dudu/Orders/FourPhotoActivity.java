/*
 * A screen type with no members of its own; all behaviour comes from TitleActivity.
 */
package com.velsarex.dudu.Orders;

import com.velsarex.dudu.pubClass.TitleActivity;

public class FourPhotoActivity extends TitleActivity {
}
