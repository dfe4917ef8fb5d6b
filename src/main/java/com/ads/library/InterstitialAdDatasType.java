/*
 * Gson type token that captures AdDatas as a reflectable generic type.
 */
package com.ads.library;

import com.talrenia.adslib.bean.AdDatas;
import com.google.gson.reflect.TypeToken;

public final class InterstitialAdDatasType extends TypeToken<AdDatas> {}
