/*
 * Feature keys that the listeners pass to checkOperable together with the device state.
 */
package com.js.icebox.activity;

enum FeatureType {
	suDong, lengCang, lengCangWenDu, suLeng, zhiNeng, LeiDa
}
