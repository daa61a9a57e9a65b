/*
 * Collects process-wide helpers: JSON text building, WebView cookie reading and writing,
 * dependency checking of components, bitmap blurring, a lazily started background thread, process
 * name lookup, bounded stack-trace printing and press-scale click modifiers. Most methods stand
 * alone. The worker thread fields are shared between ensureWorkerThread and getWorkerHandler, and
 * processName caches the first non-empty name found. getStackTraceString can hand off to
 * printThrowable, which drives printStackTraceRecursive through suppressed and cause chains with
 * one identity set of throwables already printed.
 */
package app.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bytedance.sdk.component.utils.j
import common.Helpers
import common.StringResolver
import components.Component
import components.ComponentNode
import components.DependencyCycleException
import components.NodeKey
import org.json.JSONObject
import output.HeartBeatSet
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * workerHandler and workerThread are volatile so that the unlocked null check in
 * ensureWorkerThread sees a fully built thread. processName is a plain cache that getProcessName
 * reads and writes.
 */
object AppUtils {
    /**
     * 工作线程上的 Handler
     */
    @Volatile
    @JvmField
    var workerHandler: Handler? = null

    /**
     * 后台工作线程
     */
    @Volatile
    @JvmField
    var workerThread: HandlerThread? = null

    /**
     * 缓存的当前进程名
     */
    @JvmField
    var processName: String? = null

    /**
     * Writes map as one JSON object onto builder, in the map's iteration order, quoting both keys
     * and values. A null value becomes the bare literal null, so {a=x, b=null} yields
     * {"a":"x","b":null}, and an empty map writes {}.
     */
    fun appendJsonMap(builder: StringBuilder, map: HashMap<String, String?>) {
        builder.append("{")
        var first = true
        for (key in map.keys) {
            if (!first) {
                builder.append(",")
            }
            val value = map[key]
            builder.append(JSONObject.quote(key)).append(
                ":"
            )
            if (value == null) {
                builder.append("null")
            } else {
                builder.append(JSONObject.quote(value))
            }
            first = false
        }
        builder.append("}")
    }

    /**
     * 从WebView刷出来的cookie里面找到bduss
     */
    fun getBdussCookie(context: Context): String {
        val url = StringResolver.resolve("")
        try {
            // The sync manager instance is created before CookieManager is touched. Any failure in
            // the lookup is logged and turns into the empty-string result.
            CookieSyncManager.createInstance(context)
            val cookieManager: CookieManager =
                CookieManager.getInstance()
            val bdussStr: String? = cookieManager.getCookie(url)
            if (!TextUtils.isEmpty(bdussStr)) {
                val bduss_info = bdussStr!!.split(";")
                for (bduss_ in bduss_info) {
                    // Each ';'-separated part is trimmed of spaces and control characters, meaning
                    // anything at or below ' '.
                    val bduss__ = bduss_.trim { it <= ' ' }
                    if (!TextUtils.isEmpty(bduss__)) {
                        // Only a part that splits into exactly two pieces counts. 'BDUSS=abc'
                        // gives [BDUSS, abc] and returns abc. 'BDUSS=' drops its trailing empty
                        // piece to [BDUSS], and 'BDUSS=a=b' gives three pieces, so both are
                        // skipped and the search goes on.
                        val pair = bduss__.split("=").dropLastWhile { it.isEmpty() }
                        if (pair.size == 2 && pair[0] == "BDUSS") {
                            return pair[1]
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            Helpers.logError(t)
        }
        // Reached when the cookie string is empty, has no usable BDUSS part, or the lookup threw.
        return ""
    }

    /**
     * 向url设置cookie
     */
    fun setCookies(
        context: Context,
        cookies: HashMap<String?, String?>
    ) {
        // An empty map returns before CookieManager is used at all.
        if (cookies.size == 0) {
            return
        }
        CookieSyncManager.createInstance(context)
        val cookieManager: CookieManager =
            CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Each key is passed to setCookie as the URL and its value as the cookie string. Entries
        // with an empty or null key or value are skipped.
        for (key in cookies.keys) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                    cookies[key]
                )
            ) {
                cookieManager.setCookie(
                    key,
                    cookies[key]
                )
            }
        }
        // flush writes the cookies set above to persistent storage.
        cookieManager.flush()
    }

    fun getCookieDomains(): ArrayList<String> {
        val domains: ArrayList<String> = ArrayList<String>(3)
        domains.add(
            StringResolver.resolve("")
                .replace("https://", "")
        )
        domains.add(
            StringResolver.resolve("")
                .replace("https://", "")
        )
        domains.add(
            StringResolver.resolve("")
                .replace("https://", "")
        )
        return domains
    }

    /**
     * Builds a graph from each component's provisions and dependencies, then checks it for cycles
     * with Kahn's algorithm. It throws IllegalArgumentException on a duplicate type-0 provider and
     * DependencyCycleException on a cycle, and returns nothing otherwise.
     */
    fun resolveDependencies(components: ArrayList<Component>) {
        val registry: MutableMap<NodeKey?, HashSet<ComponentNode>> =
            HashMap(components.size)

        /* Populate the component registry. It is organized so that we can
          * discover a component based on one of its provisions.
          */run {
            for (component: Component in components) {
                val node: ComponentNode = ComponentNode(component)
                for (provision in component.provided) {
                    // The key pairs the provision with whether the component's type is non-zero,
                    // so a type-0 provider and a non-zero provider of the same provision land in
                    // different sets.
                    val identifier: NodeKey = NodeKey(
                        provision,
                        component.type != 0
                    )

                    // Add empty set if necessary
                    if (!registry.containsKey(identifier)) {
                        registry.put(identifier, HashSet<ComponentNode>())
                    }

                    // Fail when 2+ components of type 0 provide the same thing
                    val nodes: HashSet<ComponentNode> = registry[identifier]!!
                    // Only a second type-0 provider of a key fails. Non-zero types may share a key
                    // freely, and they never collide with type-0 keys.
                    if (!nodes.isEmpty() && component.type == 0) {
                        throw IllegalArgumentException(
                            "Multiple components provide " + provision + "."
                        )
                    }
                    // One node object is added under every provision it has, so it can sit in
                    // several sets.
                    nodes.add(node)
                }
            }
        }

        /* Determine the dependencies and dependents of each node in the registry */for (nodes: HashSet<ComponentNode> in registry.values) {
            for (node: ComponentNode in nodes) {
                for (dependency in node.component.dependencies) {
                    // Dependencies with a non-zero injection get no edge, so they never affect
                    // ordering or cycle detection.
                    if (dependency.injection != 0) {
                        continue
                    }
                    // The flag is true only for mode 2, matching the non-zero-type flag used when
                    // registering. A mode-2 dependency therefore resolves only to non-zero-type
                    // providers, and any other mode resolves only to type-0 ones.
                    val key: NodeKey = NodeKey(
                        dependency.provision,
                        dependency.mode == 2
                    )
                    // A null value means no components were identified
                    // that satisfy this dependency.
                    val dependencies: HashSet<ComponentNode> =
                        registry[key] ?: continue
                    // Edges are stored both ways: the node records every provider of the key, and
                    // each provider records the node as a dependent.
                    node.dependencies.addAll(dependencies)
                    for (d: ComponentNode in dependencies) {
                        d.dependents.add(node)
                    }
                }
            }
        }

        /* Kahn's Algorithm for Topological Sorting
           * on the registry extracted from the component graph
           */run {
            // Initialize and load leaves
            val nodes: MutableSet<ComponentNode> = HashSet<ComponentNode>()
            // Gathering into one set counts a node listed under several provisions once.
            for (set: HashSet<ComponentNode> in registry.values) {
                nodes.addAll(set)
            }
            val leaves: MutableSet<ComponentNode> =
                HashSet<ComponentNode>()
            // Leaves are nodes that nothing depends on. Processing starts from them and walks
            // toward their providers.
            for (node: ComponentNode in nodes) {
                if (node.dependents.isEmpty()) {
                    leaves.add(node)
                }
            }
            var order: Int = 0

            // Process available leaves
            while (!leaves.isEmpty()) {
                val leave: ComponentNode =
                    leaves.iterator().next()
                leaves.remove(leave)
                // order counts removed nodes. It is only compared with the component count, never
                // stored.
                order++
                for (dependency: ComponentNode in leave.dependencies) {
                    // Removing the processed node from each provider's dependents can free that
                    // provider to become a leaf. Nodes on a cycle never reach zero dependents, so
                    // they are never removed.
                    dependency.dependents.remove(leave)
                    if (dependency.dependents.isEmpty()) {
                        leaves.add(dependency)
                    }
                }
            }

            // Cycles detected
            if (order != components.size) {
                val vertices: ArrayList<Component> =
                    ArrayList<Component>()
                for (node: ComponentNode in nodes) {
                    // Listed nodes are those still holding both dependents and dependencies. This
                    // includes the cycle members and can include nodes the cycle depends on that
                    // have dependencies of their own.
                    if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                        vertices.add(node.component)
                    }
                }
                val topology: Array<Component> = vertices.toTypedArray()
                throw DependencyCycleException(
                    "Dependency cycle detected: " + topology.contentToString()
                )
            }
        }
    }

    /**
     * Blurs androidBitmap into outputBitmap inside the scope. Level 0 picks the 5x5 hints, 1 the
     * 13x13 hints, and any other value, negative ones included, the 25x25 hints. The Deferred
     * carries blurAlgorithm's result.
     */
    fun CoroutineScope.processBitmapAsync(
        androidBitmap: Bitmap,
        outputBitmap: Bitmap,
        level: Int,
    ): Deferred<*> {
        return async {
            val toolkit = RenderEffectToolkit(null)
            val bh = when (level) {
                0 -> Blur5x5.DEFAULT_BLURHINTS
                1 -> Blur13x13.DEFAULT_BLURHINTS
                else -> Blur25x25.DEFAULT_BLURHINTS
            }
            toolkit.blurAlgorithm(androidBitmap, outputBitmap, bh, BlurAlgorithm.AUTO)
        }
    }

    /**
     * Uses double-checked locking: the unlocked check skips the lock once the thread exists, and
     * the check inside the lock stops two racing callers from starting two threads. The thread is
     * never quit here, so it lives on once started.
     */
    fun ensureWorkerThread(): HandlerThread? {
        if (workerThread == null) {
            synchronized(
                AppUtils::class.java
            ) {
                if (workerThread == null) {
                    val thread = HandlerThread("default_npth_thread")
                    thread.start()
                    workerHandler = Handler(
                        thread.getLooper()
                    )
                    // Published last: a caller that sees the thread outside the lock finds it
                    // started and its handler set.
                    workerThread =
                        thread
                }
            }
        }
        return workerThread
    }

    /**
     * Tries three sources in turn and stops at the first non-empty name:
     * Application.getProcessName on API 28 and up, then ActivityThread.currentProcessName via
     * reflection, then the process's cmdline file. A non-empty result is cached and returned
     * directly on later calls. An empty or null result is not reused, so the next call searches
     * again.
     */
    fun getProcessName(): String? {
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        // An empty cached value is reset to null before the lookups.
        processName = null
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                processName = Application.getProcessName()
            } catch (e: Exception) {
                j.ji(e)
                processName = null
            }
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }

        // 反射调用 ActivityThread.currentProcessName 获取进程名
        try {
            // With initialize set to false, the class is only looked up and its static
            // initializers are not run.
            val activityThreadClass: Class<*> =
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.getClassLoader()
                )
            val currentProcessNameMethod: Method =
                activityThreadClass.getDeclaredMethod("currentProcessName")
            currentProcessNameMethod.setAccessible(true)
            // The method is static, so it is invoked with a null receiver. A non-String result is
            // treated as no name.
            val result: Any? = currentProcessNameMethod.invoke(null)
            processName = if (result is String) result else null
        } catch (e: Throwable) {
            j.ji(e)
            processName = null
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }

        // 最后读取 /proc/pid/cmdline 获取进程名，失败时为 null
        var br: BufferedReader? = null
        var cmdline: String? = null
        try {
            br = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"
                )
            )
            var c: Int
            val sb = StringBuilder()
            // Reads one char at a time until a zero byte or end of stream (-1). cmdline separates
            // arguments with zero bytes, so only the first argument is kept. ISO-8859-1 maps each
            // byte to exactly one char.
            while (br.read().also { c = it } > 0) {
                sb.append(c.toChar())
            }
            cmdline = sb.toString()
        } catch (e: Throwable) {
            // ignore
        } finally {
            try {
                if (br != null) br.close()
            } catch (e: IOException) {
                // ignore
            }
        }
        // A read failure leaves cmdline null, even after a partial read, so null is cached and
        // returned.
        processName = cmdline
        return processName
    }

    /**
     * Walks the cause chain from the top throwable. If a StackOverflowError appears at any index
     * from 0 to 21, the whole trace goes through printThrowable, which caps how many frames are
     * printed. When the chain ends or passes index 20, the standard printStackTrace is used
     * instead. The index cap also ends the walk on a cause chain that loops back on itself.
     */
    fun getStackTraceString(throwable: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        try {
            // 沿 cause 链查找 StackOverflowError（最多 20 层），找到时改用 printThrowable 打印
            var thr: Throwable? = throwable
            var i_ = 0
            while (thr != null) {
                if (thr is StackOverflowError) {
                    printThrowable(throwable, pw)
                } else if (i_ > 20) {
                    throwable.printStackTrace(pw)
                } else {
                    thr = thr.cause
                    i_++
                    continue
                }
                break
            }
            // thr is null only when the walk ran off the end of the chain without printing
            // anything.
            if (thr == null) {
                throwable.printStackTrace(pw)
            }
            // The string is taken before finally closes the writer. If printing throws, the catch
            // falls through to the empty-string return.
            return sw.toString()
        } catch (ee: Exception) {
            // 出错时返回空字符串
        } finally {
            // 手动关闭
            pw.close()
        }
        return ""
    }

    /**
     * Prints one enclosed throwable under caption and prefix, then recurses into its suppressed
     * throwables (indented one more tab) and its cause (same indent). seen is shared across the
     * whole print, so a throwable reached twice is printed as a one-line circular reference
     * instead of recursing forever.
     */
    fun printStackTraceRecursive(
        thr: Throwable, lines: HeartBeatSet,
        parentStack: Array<StackTraceElement>,
        caption: String, prefix: String, seen: MutableSet<Any?>
    ) {
        if (seen.contains(thr)) {
            lines.println(
                "\t[CIRCULAR REFERENCE:" + thr + "]"
            )
            return
        } else {
            seen.add(thr)
        }
        val trace: Array<StackTraceElement> = thr.stackTrace
        // Both traces are cut to at most 256 frames before comparing.
        val m: Int = Math.min(trace.size, 256)
        val o: Int = Math.min(parentStack.size, 256)
        var m_index: Int = m - 1
        var o_index: Int = o - 1
        // Walks both traces backward while their frames match, counting the shared tail. Example:
        // 10 frames against a parent of 8 whose last 3 match leaves m_index at 6, prints frames 0
        // to 6, then '... 3 more'.
        while (m_index >= 0 && o_index >= 0 && trace[m_index] == parentStack[o_index]) {
            m_index--
            o_index--
        }
        val framesInCommon: Int = m - 1 - m_index
        lines.println(
            prefix + caption + thr
        )
        for (i in 0..m_index) {
            lines.println(
                prefix + "\tat " + trace[i]
            )
        }
        // Reports how many frames beyond the first 256 were dropped. With 300 frames this reads
        // '... skip 44 lines'.
        if (m < trace.size) {
            lines.println(
                "\t... skip " + ((trace.size - m)) + " lines"
            )
        }
        if (framesInCommon != 0) {
            lines.println(
                prefix + "\t" + "... " + framesInCommon + " more"
            )
        }

        // Recursively print all suppressed exceptions
        val suppressed: Array<Throwable> = thr.suppressed
        for (j in suppressed.indices) {
            printStackTraceRecursive(
                suppressed[j], lines, trace, "Suppressed: ", prefix + "\t", seen
            )
        }

        // Recursively print all wrapped/caused exceptions
        val cause = thr.cause
        if (cause != null) {
            printStackTraceRecursive(cause, lines, trace, "Caused by: ", prefix, seen)
        }
    }

    /**
     * Prints e, its frames, then its suppressed throwables and cause through
     * printStackTraceRecursive. A null e prints nothing.
     */
    fun printThrowable(e: Throwable?, s: PrintWriter) {
        if (e == null) {
            return
        }
        val lines: HeartBeatSet = HeartBeatSet(s)
        val seen: MutableSet<Any?> =
            Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        seen.add(e)

        // Print the stack trace line by line
        synchronized(s) {
            lines.println(e)
            val trace: Array<StackTraceElement> = e.stackTrace
            var i: Int = 0
            val len: Int = trace.size
            while (i < len) {
                // The check runs before printing, so frames 0 through 256 are printed. With 300
                // frames, 257 appear, followed by '... skip 43 lines'.
                if (i > 256) {
                    lines.println("\t... skip " + ((trace.size - i)) + " lines")
                    break
                }
                val traceElement = trace[i]
                lines.println("\tat $traceElement")
                ++i
            }

            // Recursively print all suppressed exceptions
            val suppressed: Array<Throwable> = e.suppressed
            for (j in suppressed.indices) {
                // Suppressed entries get a one-tab prefix and the cause none, with e's full trace
                // as the parent for common-frame trimming.
                printStackTraceRecursive(
                    suppressed[j], lines, trace, "Suppressed: ", "\t", seen
                )
            }

            // Recursively print all wrapped/caused exceptions
            val cause = e.cause
            if (cause != null) {
                printStackTraceRecursive(cause, lines, trace, "Caused by: ", "", seen)
            }
        }
    }

    /**
     * 轻微缩放点击反馈（0.9f, 100）
     */
    @Composable
    fun Modifier.clickableWithLightScale(
        onClick: () -> Unit,
        enabled: Boolean = true
    ): Modifier {
        // The light, medium and strong variants differ only in the pair of numbers they pass to
        // Helpers.clickableWithScale.
        return Helpers.clickableWithScale(this, onClick, 0.9f, 100, enabled)
    }

    /**
     * 中等缩放点击反馈（0.85f, 120）
     */
    @Composable
    fun Modifier.clickableWithMediumScale(
        onClick: () -> Unit,
        enabled: Boolean = true
    ): Modifier {
        return Helpers.clickableWithScale(this, onClick, 0.85f, 120, enabled)
    }

    val getWorkerHandler: Handler?
        /**
         * 获取工作线程的 Handler，必要时先创建工作线程
         */
        get() {
            // ensureWorkerThread sets workerHandler before workerThread, so the handler is set
            // once that call returns.
            if (workerHandler == null) {
                ensureWorkerThread()
            }
            return workerHandler
        }

    /**
     * 强烈缩放点击反馈（0.8f, 150）
     */
    @Composable
    fun Modifier.clickableWithStrongScale(onClick: () -> Unit): Modifier {
        // Unlike the other two variants, this one has no enabled parameter and always passes true.
        return Helpers.clickableWithScale(this, onClick, 0.8f, 150, true)
    }

    /**
     * Returns 4 for ARGB_8888 and 1 for ALPHA_8. Any other config, including a null one, throws
     * IllegalArgumentException.
     */
    fun getBytesPerPixel(image: Bitmap): Int {
        if (image.config == Bitmap.Config.ARGB_8888) {
            return 4
        } else if (image.config == Bitmap.Config.ALPHA_8) {
            return 1
        } else {
            throw java.lang.IllegalArgumentException(
                "RenderScript Toolkit." +
                        " Only ARGB_8888 and ALPHA_8 Bitmap are supported."
            )
        }
    }
}
