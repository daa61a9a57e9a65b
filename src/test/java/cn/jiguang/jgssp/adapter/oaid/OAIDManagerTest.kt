/*
 * Checks that OAIDManager keeps the ids reported by the MdidSdkHelper supplier across a fresh
 * manager, and that an empty id in a later report leaves the kept value in place. deviceReports
 * installs a fixed IdSupplier. fetchIdsThenRestart runs the fetch, drains the manager's executor,
 * then drops the singleton and calls init, so the values read next must come from what the first
 * manager stored.
 */
package cn.jiguang.jgssp.adapter.oaid

import org.robolectric.RuntimeEnvironment
import app.device.DeviceIdHelper
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OAIDManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun deviceReports(oaid: String, vaid: String, aaid: String) {
        // Replaces the SDK's static supplier. The last call wins, and noDeviceIds resets it after
        // each test.
        MdidSdkHelper.deviceIds = object : IdSupplier {
            override fun getOAID() = oaid
            override fun getVAID() = vaid
            override fun getAAID() = aaid
        }
    }

    /** Runs the app's id fetch and waits for the SDK's answer; then starts a new process's manager. */
    private fun fetchIdsThenRestart() {
        OAIDManager.instance = null
        DeviceIdHelper.init(app)
        // shutdown lets queued fetch work finish but accepts no new tasks, and awaitTermination
        // blocks up to 5 seconds for it, so the assertions do not race the background fetch.
        OAIDManager.getInstance().executor.apply { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
        // Dropping the instance discards the in-memory ids, so the new manager can only report
        // persisted values.
        OAIDManager.instance = null
        OAIDManager.getInstance().init(app, true)
    }

    @After
    fun noDeviceIds() {
        MdidSdkHelper.deviceIds = null
    }

    @Test
    fun receivedIdsAreKeptAndAnEmptyOneLeavesTheKeptValue() {
        deviceReports("oaid-1", "vaid-1", "aaid-1")
        fetchIdsThenRestart()
        assertEquals(listOf("oaid-1", "vaid-1", "aaid-1"),
            OAIDManager.getInstance().run { listOf(getOAID(), getVAID(), getAAID()) })

        // The OAID and AAID are empty and the VAID is new: the expected list takes vaid-2 but
        // keeps oaid-1 and aaid-1.
        deviceReports("", "vaid-2", "")
        fetchIdsThenRestart()
        assertEquals(listOf("oaid-1", "vaid-2", "aaid-1"),
            OAIDManager.getInstance().run { listOf(getOAID(), getVAID(), getAAID()) })
    }
}
