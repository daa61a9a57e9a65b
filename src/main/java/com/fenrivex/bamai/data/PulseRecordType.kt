/*
 * Subclassing TypeToken lets Gson see the generic List<PulseRecord> type at runtime.
 */
package com.fenrivex.bamai.data

import com.google.gson.reflect.TypeToken

class PulseRecordType : TypeToken<List<PulseRecord>>()
