// Stand-in for the crash SDK's line printer that app.util.AppUtils writes stack traces through.
package output

import java.io.PrintWriter

class HeartBeatSet(private val writer: PrintWriter) {
    fun println(line: Any?) = writer.println(line)
}
