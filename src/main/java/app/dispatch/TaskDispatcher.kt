package app.dispatch

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultCallerLauncher
import androidx.camera.core.featuregroup.GroupableFeature
import androidx.camera.video.internal.workaround.DefaultEncoderProfilesProvider
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavDestinationImpl
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

import coil.decode.BitmapFactoryDecoder
import coil.decode.GifDecoder

import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.ui.calendar.CalendarActivity
import com.fenrivex.bamai.ui.home.BannerDetailActivity
import com.fenrivex.bamai.ui.home.MoreRecordActivity
import com.fenrivex.bamai.ui.home.ShareActivity
import com.fenrivex.bamai.ui.inspection.DiagnosisActivity
import com.fenrivex.bamai.ui.inspection.InspectionDetailActivity
import com.fenrivex.bamai.ui.inspection.InspectionListActivity
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity

import java.io.File
import java.io.IOException
import java.net.URI

import kotlin.time.AbstractLongTimeSource

import kotlinx.serialization.descriptors.SerialDescriptorImpl

import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket

import fileio.Buffering
import fileio.ZipArchiveFileSystem
import filepaths.FilePaths

// Runs one of several small actions on [target], chosen by [kind].
class TaskDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Each kind expects its own target type; a mismatched target throws ClassCastException at the
     * cast instead of running another branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { val resources = target as ClassLoaderFileSystem
            val classLoader = resources.classLoader
            val fileSystem = resources.fileSystem
            // Class path directories are used as they are; jar files are opened as zip file systems.
            val roots = classLoader.getResources("").toList().flatMap { url ->
                if (url.protocol == "file") listOf(fileSystem to FilePaths.fromFile(File(url.toURI()))) else emptyList()
            }
            // Each jar on the class path exposes its manifest, so this yields one URL per jar.
            val jars = classLoader.getResources("META-INF/MANIFEST.MF").toList().flatMap { url ->
                if (!url.toString().startsWith("jar:file:")) return@flatMap emptyList()
                val nonZipPostfixIndex = url.toString().indexOf('!')
                if (nonZipPostfixIndex == -1) return@flatMap emptyList()
                // Drops the leading "jar:" and everything from '!', e.g.
                // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" gives "file:/a/b.jar".
                val nonZipPrefix = url.toString().substring(4, nonZipPostfixIndex)
                val volatileJar = FilePaths.fromFile(File(URI.create(nonZipPrefix)))
                val predicate = ValueMapper(0)
                val fileHandle = fileSystem.openReadOnly(volatileJar)
                val zipFileSystem = try {
                    // The end of central directory record is at least 22 bytes, so the search
                    // starts 22 bytes before the end of the file.
                    var scanOffset = fileHandle.size() - 22
                    if (scanOffset < 0L) throw IOException("not a zip: size=" + fileHandle.size())
                    // The archive comment can be at most 65535 bytes, so the search never goes
                    // further back than this, or below offset 0.
                    val stopOffset = Math.max(scanOffset - 65536L, 0L)
                    lateinit var record: EndOfCentralDirectory
                    var commentByteCount = 0
                    // Search backwards for the end of central directory record.
                    while (true) {
                        val source = Buffering.buffer(fileHandle.source(scanOffset))
                        try {
                            if (source.readIntLe() == 101010256) {
                                // Two-byte fields are read as unsigned by masking with 0xffff.
                                val diskNumber = source.readShortLe().toInt() and 0xffff
                                val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                // Archives spread over several disks are rejected: both disk
                                // numbers must be 0 and both entry counts must agree.
                                if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the central directory size, which is not needed here.
                                source.skip(4L)
                                // Masked so an offset at or above 2^31 stays positive.
                                val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                commentByteCount = source.readShortLe().toInt() and 0xffff
                                record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentByteCount)
                                source.readString(commentByteCount)
                                break
                            }
                        } finally {
                            source.close()
                        }
                        // Steps back one byte per attempt, because the record's start is only
                        // known from its signature.
                        scanOffset -= 1L
                        if (scanOffset < stopOffset) {
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    }
                    // A locator just before the record may point to a larger record that replaces it.
                    val locatorOffset = scanOffset - 20
                    // The locator is looked for only when there is room for it before the record.
                    if (locatorOffset > 0L) {
                        Buffering.buffer(fileHandle.source(locatorOffset)).use { locator ->
                            if (locator.readIntLe() == 117853008) {
                                val diskWithRecord = locator.readIntLe()
                                val recordOffset = locator.readLongLe()
                                if (locator.readIntLe() != 1 || diskWithRecord != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                Buffering.buffer(fileHandle.source(recordOffset)).use { recordSource ->
                                    val signature = recordSource.readIntLe()
                                    if (signature != 101075792) {
                                        throw IOException("bad zip: expected "
                                                + ZipArchives.toHexString(101075792) + " but was "
                                                + ZipArchives.toHexString(signature))
                                    }
                                    // Skips the record size and the two version fields, 12 bytes
                                    // in all.
                                    recordSource.skip(12L)
                                    val diskNumber = recordSource.readIntLe()
                                    val diskWithCentralDirectory = recordSource.readIntLe()
                                    val entryCount = recordSource.readLongLe()
                                    if (entryCount != recordSource.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the central directory size.
                                    recordSource.skip(8L)
                                    val centralDirectoryOffset = recordSource.readLongLe()
                                    // The comment length still comes from the smaller record,
                                    // since the larger record carries none.
                                    record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentByteCount)
                                }
                            }
                        }
                    }
                    val entries = ArrayList<ZipArchiveEntry>()
                    Buffering.buffer(fileHandle.source(record.centralDirectoryOffset)).use { source ->
                        var index = 0L
                        while (index < record.entryCount) {
                            val entry = ZipArchives.readEntry(source)
                            // A local header can't lie at or after the central directory, so such
                            // an entry means the archive is corrupt.
                            if (entry.offset >= record.centralDirectoryOffset) {
                                throw IOException("bad zip: local file header offset >= central directory offset")
                            }
                            // Only entries accepted by ValueMapper(0) are indexed, and its result
                            // must be a Boolean.
                            if (predicate(entry) as Boolean) {
                                entries.add(entry)
                            }
                            index += 1L
                        }
                    }
                    ZipArchiveFileSystem(volatileJar, fileSystem, ZipArchives.buildIndex(entries))
                } catch (e: Throwable) {
                    try {
                        fileHandle.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                // A failure to close after a successful read is ignored.
                try {
                    fileHandle.close()
                } catch (ignored: Throwable) {
                }
                // Each jar is mounted at ClassLoaderFileSystem.ROOT.
                listOf(zipFileSystem to ClassLoaderFileSystem.ROOT)
            }
            // Directory roots come before jar roots, each in class loader order.
            roots + jars
        }
        1 -> ActivityResultCallerLauncher.a(target as ActivityResultCallerLauncher<*, *>)
        2 -> GroupableFeature.a(target as GroupableFeature)
        3 -> DefaultEncoderProfilesProvider.a(target as DefaultEncoderProfilesProvider)
        4 -> TextAnnotatedStringNode.d(target as TextAnnotatedStringNode)
        5 -> TextStringSimpleNode.a(target as TextStringSimpleNode)
        6 -> AndroidRippleIndicationInstance.b(target as AndroidRippleIndicationInstance)
        7 -> AndroidRippleNode.a(target as AndroidRippleNode)
        8 -> SnapshotStateObserver.b(target as SnapshotStateObserver)
        9 -> NavBackStackEntry.a(target as NavBackStackEntry)
        10 -> NavDestinationImpl.b(target as String)
        11 -> SavedStateRegistryController.Companion.a(target as SavedStateRegistryOwner)
        12 -> { val it = target as CalendarActivity
            (it::finish)()
        }
        13 -> { val it = target as BitmapFactoryDecoder
            BitmapFactoryDecoder.a(it)
        }
        14 -> { val it = target as GifDecoder
            GifDecoder.a(it)
        }
        15 -> { val it = target as BaseActivity
            UserManager.getInstance(it)
        }
        16 -> { val it = target as BannerDetailActivity
            (it::finish)()
        }
        17 -> { val it = target as MoreRecordActivity
            (it::finish)()
        }
        18 -> { val it = target as ShareActivity
            (it::finish)()
        }
        19 -> { val it = target as ManagedActivityResultLauncher<Any?, Any?>
            // The launcher is given the permission name as its input.
            it.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        20 -> { val it = target as InspectionDetailActivity
            (it::finish)()
        }
        21 -> { val it = target as InspectionListActivity
            (it::finish)()
        }
        22 -> { val ctx = target as UploadPictureActivity
            // The selected type must be a Number. A null value fails the cast.
            val deviceInspectionTypes = (InspectionManager.functionSelectType.value as Number).toInt()
            fun startLevelDTypeSelection() {
                val intent = Intent(ctx, DiagnosisActivity::class.java)
                intent.putExtra("type", deviceInspectionTypes)
                // The next screen is started before this one finishes.
                ctx.startActivity(intent)
                ctx.finish()
            }
            startLevelDTypeSelection()
        }
        23 -> { val it = target as AbstractLongTimeSource
            AbstractLongTimeSource.a(it)
        }
        24 -> { val it = target as SerialDescriptorImpl
            SerialDescriptorImpl.a(it)
        }
        25 -> { val it = target as WebViewActivity
            (it::finish)()
        }
        26 -> { val it = target as ShaderBrushSpan
            ShaderBrushSpan.a(it)
        }
        27 -> { val it = target as Handshake
            ConnectPlan.b(it)
        }
        28 -> { val it = target as Http2Connection
            Http2Connection.q(it)
        }
        else -> { val twoHourMS = target as RealWebSocket
            RealWebSocket.b(twoHourMS)
        }
    }
}
