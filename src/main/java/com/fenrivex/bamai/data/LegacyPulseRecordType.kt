/*
 * Gson type token that keeps List<PulseRecord>'s element type despite erasure.
 */
package com.fenrivex.bamai.data

import com.google.gson.reflect.TypeToken

class LegacyPulseRecordType : TypeToken<List<PulseRecord>>()
