/*
 * Packs thirty coroutine bodies into one suspend-lambda class, and the label byte fixed at
 * construction picks which body runs. A caller builds a template instance, and the coroutine
 * machinery calls invoke. invoke uses create to copy the captured receiver and argument into a
 * fresh instance bound to the completion, then resumes that copy once through invokeSuspend with
 * Unit. The bodies forward results and failures to callbacks, decode bitmap files and bid
 * responses, check preference keys, grade storage use, wire ad renderers and set WebView media
 * options. Instances share nothing with each other except the objects they captured.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream

// Shared coroutine block; label selects which body create/invoke/invokeSuspend run.
class SuspendBlock : SuspendLambda, Function2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend. Values 0 to 28 have their own branch,
     * and any other value falls to the last one, which create rebuilds with label 29.
     */
    @JvmField
    val label: Byte

    /**
     * Holds the value captured when the block is built. create passes it unchanged to each copy,
     * so it never depends on the invocation value.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Used for labels whose body needs two captured objects. The arity 2 passed to the superclass
     * matches Function2: the invocation value plus the completion.
     */
    constructor(receiver: Any?, argument: Any?, completion: Continuation?, label: Byte) : super(2, completion) {
        this.label = label
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Used for labels whose body takes the invocation value as its receiver. receiver stays null
     * until create assigns it.
     */
    constructor(argument: Any?, completion: Continuation?, label: Byte) : super(2, completion) {
        this.label = label
        this.argument = argument
    }

    /**
     * Returns a fresh instance bound to completion, so one template can run many times without
     * sharing its mutable receiver. For labels 1, 5 to 9, 19, 22, 25 and 26, the invocation value
     * becomes the copy's receiver. For every other label the value is dropped and the captured
     * receiver is copied instead.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        when (label.toInt()) {
            0 -> return SuspendBlock(receiver as CollectingObserver?, argument as CollectedItem?, completion, 0)
            1 -> {
                // For example, label 1 invoked with a RankedState puts that state in receiver,
                // while the captured state stays in argument as the rank to compare against.
                val block = SuspendBlock(argument as RankedState?, completion, 1)
                block.receiver = value
                return block
            }
            2 -> return SuspendBlock(receiver as Context?, argument as File?, completion, 2)
            3 -> return SuspendBlock(receiver as UriRequest?, argument as Uri?, completion, 3)
            4 -> return SuspendBlock(receiver as UriRequest?, argument as Uri?, completion, 4)
            5 -> {
                val block = SuspendBlock(argument as InterruptibleCall?, completion, 5)
                block.receiver = value
                return block
            }
            6 -> {
                val block = SuspendBlock(argument as Callback?, completion, 6)
                block.receiver = value
                return block
            }
            7 -> {
                val block = SuspendBlock(argument as LifecycleBinding?, completion, 7)
                block.receiver = value
                return block
            }
            8 -> {
                val block = SuspendBlock(argument as CollectionTarget?, completion, 8)
                block.receiver = value
                return block
            }
            9 -> {
                val block = SuspendBlock(argument as Set<*>?, completion, 9)
                block.receiver = value
                return block
            }
            10 -> return SuspendBlock(receiver as ResultRelay?, argument, completion, 10)
            11 -> return SuspendBlock(receiver as CallbackHolder?, argument as Failure?, completion, 11)
            12 -> return SuspendBlock(receiver as CallbackHolder?, argument, completion, 12)
            13 -> return SuspendBlock(receiver as ResultListener?, argument as Failure?, completion, 13)
            14 -> return SuspendBlock(receiver as ResultListener?, argument, completion, 14)
            15 -> return SuspendBlock(receiver as File?, argument as BitmapFactory.Options?, completion, 15)
            16 -> return SuspendBlock(receiver as String?, argument as String?, completion, 16)
            17 -> return SuspendBlock(
                receiver as LifecycleTracker?,
                argument as com.moloco.sdk.internal.ilrd.i?,
                completion,
                17
            )
            18 -> return SuspendBlock(receiver as com.moloco.sdk.internal.ilrd.i?, argument as String?, completion, 18)
            19 -> {
                val block = SuspendBlock(argument as com.moloco.sdk.internal.ilrd.n?, completion, 19)
                block.receiver = value
                return block
            }
            20 -> return SuspendBlock(receiver as com.moloco.sdk.internal.ortb.d?, argument as String?, completion, 20)
            21 -> return SuspendBlock(receiver as io.sentry.hints.j?, argument as String?, completion, 21)
            22 -> {
                val block = SuspendBlock(
                    argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c?,
                    completion,
                    22
                )
                block.receiver = value
                return block
            }
            23 -> return SuspendBlock(
                receiver as List<*>?,
                argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i?,
                completion,
                23
            )
            24 -> return SuspendBlock(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l?,
                argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a?,
                completion,
                24
            )
            25 -> {
                val block = SuspendBlock(
                    argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m?,
                    completion,
                    25
                )
                block.receiver = value
                return block
            }
            26 -> {
                val block = SuspendBlock(
                    argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.b?,
                    completion,
                    26
                )
                block.receiver = value
                return block
            }
            27 -> return SuspendBlock(receiver as com.facebook.ads.a?, argument as String?, completion, 27)
            28 -> return SuspendBlock(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e?,
                argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e?,
                completion,
                28
            )
            else -> return SuspendBlock(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d?,
                argument as String?,
                completion,
                29
            )
        }
    }

    /**
     * Runs one pass of the block: create copies it for this completion, then invokeSuspend runs on
     * the copy with Unit as the resume value. Labels 1, 5, 9, 15, 18, 20 and 21 return what the
     * body returns, such as a Boolean, a Bitmap or decoded text. Most other labels discard the
     * body's result and return Unit.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit.INSTANCE
        when (label.toInt()) {
            0 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            1 -> return (create(value as RankedState?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            2 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            3 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            4 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            5 -> return (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            6 -> {
                (create(value as PreferenceSnapshot?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            7 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            8 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                throw NullPointerException()
            }
            9 -> return (create(value as PreferenceSnapshot?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            10 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            11 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            12 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            13 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            14 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            15 -> return (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            16 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            17 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            18 -> return (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            19 -> {
                (create(value as com.moloco.sdk.internal.ilrd.m?, completion as Continuation?) as SuspendBlock)
                    .invokeSuspend(unit)
                return unit
            }
            20 -> return (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            21 -> return (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
            22 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            // The cast value is not used, because create ignores the invocation value for label
            // 23.
            23 -> {
                (create(value as Unit?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            24 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            25 -> {
                (create(
                    value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d?,
                    completion as Continuation?
                ) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            26 -> {
                (create(
                    value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0?,
                    completion as Continuation?
                ) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            27 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            28 -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
            else -> {
                (create(value as CoroutineScope?, completion as Continuation?) as SuspendBlock).invokeSuspend(unit)
                return unit
            }
        }
    }

    /**
     * Runs the body picked by label against receiver and argument. Every branch calls
     * Results.throwOnFailure(result) before any callback, I/O or launch, so a failed resume value
     * is rethrown first. The locals flag, text and outcome start as false, null and null, and
     * several branches return them unchanged as their default result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var flag = false
        var text: String? = null
        var outcome: Any? = null
        val unit = Unit.INSTANCE
        when (label.toInt()) {
            // Hands the captured item to the observer's callback; the invocation value plays no
            // part.
            0 -> {
                Results.throwOnFailure(result)
                (receiver as CollectingObserver).callback.onCollected(argument as CollectedItem?)
                return unit
            }
            1 -> {
                Results.throwOnFailure(result)
                // Yields true only when the invocation value is a RankedCandidate whose rank is at
                // most the captured state's rank. Ranks 2 against 3 give true, 4 against 3 give
                // false, and a plain RankedState gives false.
                val state = receiver as RankedState?
                return if (state is RankedCandidate && state.rank <= (argument as RankedState).rank) true else flag
            }
            2 -> {
                val file = argument as File?
                Results.throwOnFailure(result)
                try {
                    // Reads a global system setting and writes nothing when that setting is
                    // absent. Any Throwable inside the try is only logged as a warning, including
                    // one raised by a null file or a failed write.
                    val config = Settings.Global.getString((receiver as Context).contentResolver, "bmsdk_dfp")
                    if (config != null) {
                        Log.d("Debugger", "Debug config found, restart the app to apply")
                        // Parent directories are created first, so the write can target a path
                        // whose directory does not exist yet.
                        val parentFile = file!!.parentFile
                        if (parentFile != null) {
                            parentFile.mkdirs()
                        }
                        FileTexts.writeText(file, config)
                    }
                } catch (e: Throwable) {
                    Log.w("Debugger", e)
                }
                return unit
            }
            3 -> {
                Results.throwOnFailure(result)
                // The handler must be a CallbackUriRequestHandler. The callback receives the Uri
                // first, and only afterward is the request marked complete on the tracker, so a
                // throwing callback leaves the request uncompleted.
                val request = receiver as UriRequest
                val handler = request.handler as CallbackUriRequestHandler
                val uri = argument as Uri?
                (handler.onUri as Callback).invoke(uri)
                (handler.tracker as RequestTracker).complete(request)
                return unit
            }
            4 -> {
                Results.throwOnFailure(result)
                // Delegates both the request and the Uri to the handler's handle method.
                val request = receiver as UriRequest
                (request.handler as UriRequestHandler).handle(request, argument as Uri?)
                return unit
            }
            5 -> {
                Results.throwOnFailure(result)
                val context = (receiver as CoroutineScope).getCoroutineContext()
                val call = argument as InterruptibleCall?
                try {
                    // Runs the task on this thread; cancelling the parent job interrupts it
                    val state = ThreadState()
                    // The state is registered on the job of this coroutine's context before the
                    // task starts, and the returned handle is stored on the state.
                    state.cancelHandle = Jobs.invokeOnCompletion(Jobs.jobOf(context), true, state)
                    while (true) {
                        val unsafe = UnsafeAccess.UNSAFE
                        val offset = ThreadState.STATE_OFFSET
                        // State values 0, 2 and 3 lead on to running the task. Any other value
                        // goes to ThreadState.invalidState. A failed compare-and-swap rereads the
                        // state and tries again.
                        val current = unsafe.getIntVolatile(state, offset)
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                ThreadState.invalidState(current)
                                throw NullPointerException()
                            }
                        } else if (!unsafe.compareAndSwapInt(state, offset, current, 0)) {
                            continue
                        }
                        try {
                            // The task's return value becomes the block's result, and call must be
                            // non-null at this point.
                            return BlockingTask.run(call!!.task as BlockingTask?)
                        } finally {
                            state.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt is rethrown as a CancellationException with the
                    // InterruptedException as its cause. Coroutine code therefore treats it as
                    // cancellation rather than as an ordinary failure.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            6 -> {
                Results.throwOnFailure(result)
                // Passes the snapshot received as the invocation value to the captured callback.
                val snapshot = receiver as PreferenceSnapshot?
                (argument as Callback).invoke(snapshot)
                return unit
            }
            7 -> {
                Results.throwOnFailure(result)
                val scope = receiver as CoroutineScope?
                val binding = argument as LifecycleBinding
                val lifecycle = binding.lifecycle
                // When the lifecycle state compares at or above INITIALIZED, the binding is added
                // as an observer. Otherwise, the job stored under JobKeys.JOB in the scope's
                // context is cancelled, and a context without a job is left alone.
                if (lifecycle.currentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(binding)
                } else {
                    val job = scope!!.getCoroutineContext().get(JobKeys.JOB) as CancellableJob?
                    if (job != null) {
                        job.cancel(null)
                    }
                }
                return unit
            }
            8 -> {
                Results.throwOnFailure(result)
                receiver as CoroutineScope?
                throw NullPointerException()
            }
            9 -> {
                Results.throwOnFailure(result)
                // Collects the name of every key in the snapshot. The list is presized through
                // CollectionSizes.sizeOrDefault, with 10 as the fallback.
                val keys: Iterable<*> = (receiver as PreferenceSnapshot).asMap().keys
                val names = ArrayList<Any?>(CollectionSizes.sizeOrDefault(keys, 10))
                for (key in keys) {
                    names.add((key as PreferenceKey).name)
                }
                val expected = argument as Set<*>?
                if (expected !== EmptySet.INSTANCE) {
                    if (expected !is Collection<*> || !expected.isEmpty()) {
                        // Returns true as soon as one expected name is missing from the snapshot's
                        // names, and false when every expected name is present. With keys a and b,
                        // expecting a and c gives true, while expecting only a gives false.
                        val iterator = expected!!.iterator()
                        while (true) {
                            if (!iterator.hasNext()) {
                                return flag
                            }
                            if (!names.contains(iterator.next() as String?)) {
                                break
                            }
                        }
                        flag = true
                    }
                } else {
                    flag = true
                }
                return flag
            }
            10 -> {
                Results.throwOnFailure(result)
                // When the holder yields no sink, the argument is dropped without error.
                val sink = (receiver as ResultRelay).sinkHolder.getValue() as ResultSink?
                if (sink != null) {
                    sink.deliver(argument)
                }
                return unit
            }
            11 -> {
                Results.throwOnFailure(result)
                // The failure goes to the failure handler of the holder's callback, not to the
                // callback itself.
                val callback = (receiver as CallbackHolder).callback as ResultCallback
                val failure = argument as Failure?
                (callback.failureHandler as FailureHandler).onFailure(failure)
                return unit
            }
            // Success values go directly to onSuccess on the same callback that labels 11 and 12
            // share.
            12 -> {
                Results.throwOnFailure(result)
                ((receiver as CallbackHolder).callback as ResultCallback).onSuccess(argument)
                return unit
            }
            // Same failure and success forwarding as labels 11 and 12, but to a ResultListener
            // held directly as the receiver.
            13 -> {
                Results.throwOnFailure(result)
                (receiver as ResultListener).onFailure(argument as Failure?)
                return unit
            }
            14 -> {
                Results.throwOnFailure(result)
                (receiver as ResultListener).onSuccess(argument)
                return unit
            }
            15 -> {
                Results.throwOnFailure(result)
                // Returns the decoded bitmap, or null when no file is given, the file is missing
                // or empty, or decoding throws. The options go straight to BitmapFactory, so their
                // fields also shape the result.
                val file = receiver as File?
                if (file != null) {
                    val options = argument as BitmapFactory.Options
                    // The length check means BitmapFactory is never asked to decode a zero-byte
                    // file.
                    if (Utils.fileExists(file) && file.length() > 0L) {
                        try {
                            outcome = BitmapFactory.decodeFile(file.path, options)
                        } catch (e: Throwable) {
                            // An undecodable file yields null
                        }
                    }
                }
                return outcome
            }
            16 -> {
                Results.throwOnFailure(result)
                val listeners = com.moloco.sdk.acm.services.b.b
                val name = receiver as String?
                val iterator = listeners.iterator()
                // With no registered listeners, the block returns Unit.
                if (!iterator.hasNext()) {
                    outcome = unit
                } else {
                    if (iterator.next() == null) {
                        com.moloco.sdk.acm.services.b.a
                        com.moloco.sdk.acm.services.b.f(name)
                        throw NullPointerException()
                    }
                    StateChecks.fail()
                }
                return outcome
            }
            // Registers the captured object as an observer on the tracker.
            17 -> {
                Results.throwOnFailure(result)
                (receiver as LifecycleTracker).addObserver(argument as com.moloco.sdk.internal.ilrd.i?)
                return unit
            }
            18 -> {
                Results.throwOnFailure(result)
                // Returns the value built by ilrd.e from the receiver's i field and the string
                // argument.
                return com.moloco.sdk.internal.ilrd.e(
                    (receiver as com.moloco.sdk.internal.ilrd.i).i,
                    argument as String?
                )
            }
            19 -> {
                Results.throwOnFailure(result)
                val event = receiver as com.moloco.sdk.internal.ilrd.m?
                MolocoLogger.info("IlrdService", "Revenue event: $event")
                val service = (argument as com.moloco.sdk.internal.ilrd.n).c as com.moloco.sdk.internal.ilrd.i
                val scope = service.b
                // The event is handed to a ServiceBlock launched on the background dispatcher in
                // the service's own scope, rather than being handled inside this block.
                val block = ServiceBlock(service, event, null, 3)
                Utils.launch(scope, DispatcherPool.background, StartMode.DEFAULT, block)
                return unit
            }
            20 -> {
                Results.throwOnFailure(result)
                // Turns every outcome except cancellation into a value. A parsed body is wrapped
                // in b0. A SerializationError becomes a0 built from its detail, and any other
                // Exception becomes a0 built from the exception.
                val response: com.moloco.sdk.internal.c0
                try {
                    val codec = (receiver as com.moloco.sdk.internal.ortb.d).a
                    val body = argument as String?
                    val parsed = com.moloco.sdk.internal.ortb.f.a(
                        codec.decode(
                            body,
                            com.moloco.sdk.internal.ortb.model.y.Companion.serializer()
                        ) as com.moloco.sdk.internal.ortb.model.y?
                    )
                    response = com.moloco.sdk.internal.b0(parsed)
                } catch (e: SerializationError) {
                    return com.moloco.sdk.internal.a0(com.moloco.sdk.internal.ortb.b(e.detail))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    return com.moloco.sdk.internal.a0(com.moloco.sdk.internal.ortb.a(e))
                }
                return response
            }
            21 -> {
                Results.throwOnFailure(result)
                // Produces the gunzipped text, or null when base64 decoding or unzipping fails;
                // either failure is only logged.
                MolocoLogger.debug(
                    "Base64GzippedBidProcessor",
                    "Starting bid response pre-process with base64 decode and gunzip"
                )
                val input = argument as String?
                try {
                    // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException,
                    // which lands in the outer catch.
                    val bytes = Base64.decode(input, 0)
                    MolocoLogger.debug("Base64GzippedBidProcessor", "Base64 decoded bidresponse: $bytes")
                    val byteArrayInputStream = ByteArrayInputStream(bytes)
                    // GZIPInputStream reads the gzip header in its constructor. Input without that
                    // header therefore throws here and is handled by the outer catch, not the
                    // unzip one.
                    val gzipInputStream = GZIPInputStream(byteArrayInputStream, 2048)
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(2048)
                    // Copies the inflated stream in 2048-byte chunks until read returns -1.
                    run unzip@{
                        try {
                            while (true) {
                                val read = gzipInputStream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        } catch (e: Exception) {
                            MolocoLogger.warn(
                                "Base64GzippedBidProcessor",
                                "Failed to unzip bidresponse, perhaps a non-gzipped response"
                            )
                            // Leaving the run block early skips setting text, so a failed inflate
                            // yields null even if some bytes were already copied.
                            return@unzip
                        } finally {
                            // Both streams are closed whether the copy succeeds or fails.
                            // ByteArrayInputStream.close has no effect, so the order of the two
                            // calls does not matter.
                            byteArrayInputStream.close()
                            gzipInputStream.close()
                        }
                        // The text is built only after the whole stream has been copied, using
                        // TextEncoding.CHARSET.
                        text = String(output.toByteArray(), TextEncoding.CHARSET)
                        outcome = text
                    }
                } catch (e: Exception) {
                    MolocoLogger.warn(
                        "Base64GzippedBidProcessor",
                        "Failed to base64 decode bidresponse, perhpas a non-base64 encoded response"
                    )
                }
                // Logs the processed text, which is null on either failure path.
                MolocoLogger.debug("Base64GzippedBidProcessor", Texts.concat("Processed bidresponse: ", text))
                return outcome
            }
            22 -> {
                Results.throwOnFailure(result)
                // Launches two coroutines in the given scope from b, with modes 0 and 1, before
                // the view is built. The view setup below does not wait for them.
                val scope = receiver as CoroutineScope?
                val controller = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c
                Utils.launchWithDefaults(
                    scope, null, null,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b(controller, null, 0), 3
                )
                Utils.launchWithDefaults(
                    scope, null, null,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b(controller, null, 1), 3
                )
                // The layout made from the controller's h and j fields goes first to the
                // watermark's b method and is then set as the controller's ad view.
                val layout: FrameLayout = io.sentry.hints.j.a(controller.h, controller.j)
                (controller.getWatermark() as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u).b(layout)
                controller.setAdView(layout)
                return unit
            }
            23 -> {
                Results.throwOnFailure(result)
                // Cancels every job in the receiver list before logging the close.
                val iterator = (receiver as List<*>).iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as CancellableJob).cancel(null)
                }
                MolocoLogger.info("TemplateFullscreenAd", "Calling close()")
                FullscreenWebviewActivity.h
                io.sentry.config.a.G()
                // The last step is posted to the main looper with a 1000 ms delay, so it runs on
                // the main thread a second later instead of inside this coroutine.
                val handler = Handler(Looper.getMainLooper())
                val ad = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i?
                handler.postDelayed(com.moloco.sdk.acm.eventprocessing.g(ad, 1), 1000L)
                return unit
            }
            24 -> {
                Results.throwOnFailure(result)
                val target = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l
                val file = (argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a).a.b
                var storage: com.moloco.sdk.internal.utils.c? = null
                try {
                    val parent = file.parent
                    // StatFs queries the parent directory, or the file's own absolute path when it
                    // has no parent.
                    val statFs = StatFs(parent ?: file.absolutePath)
                    storage = com.moloco.sdk.internal.utils.c(statFs.availableBytes, statFs.totalBytes)
                } catch (e: Exception) {
                    // Unknown storage leaves the level unset
                }
                if (storage != null) {
                    val total = storage.b
                    // Share of the volume already in use, in percent
                    val usedPercent: Int? = if (total > 0L) {
                        ((total - storage.a) * 100L / total).toInt()
                    } else {
                        // A total of zero or less gives no percentage, so there is no division by
                        // zero and no level is set.
                        null
                    }
                    if (usedPercent != null) {
                        // Below 50 is low, 50 to 74 is medium, and 75 or more is high. For
                        // example, a total of 200 with 60 in the other field gives (200 - 60) *
                        // 100 / 200 = 70, which is medium.
                        text = if (usedPercent < 50) "low" else if (usedPercent < 75) "medium" else "high"
                    }
                }
                // target.m is always written, so a failed or zero-size query replaces any earlier
                // level with null.
                target.m = text
                return unit
            }
            25 -> {
                // The argument is read before the failure check, but nothing uses it until an
                // event matches.
                val ad: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d? =
                    argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m?
                Results.throwOnFailure(result)
                val event = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d?
                if (Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.g)) {
                    val adShowListener = ad!!.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q?
                    if (adShowListener != null) {
                        adShowListener.a(true)
                    }
                } else if (!Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.h)) {
                    if (Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.b)) {
                        val adShowListener = ad!!.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q?
                        if (adShowListener != null) {
                            adShowListener.a(false)
                        }
                    } else if (Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a.a)) {
                        val adShowListener: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h? =
                            ad!!.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q?
                        if (adShowListener != null) {
                            adShowListener.b()
                        }
                    } else if (event is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c) {
                        val adShowListener: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h? =
                            ad!!.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q?
                        if (adShowListener != null) {
                            adShowListener.a(event.a)
                        }
                    } else if (!Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.e)
                        && !Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.a)
                        && !Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.c)
                        && !Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.f)
                        && !Equality.areEqual(event, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.d)
                    ) {
                        // Any event outside the listed ones goes to WhenChecks.noMatch, and the
                        // block then returns null instead of Unit.
                        WhenChecks.noMatch()
                        return outcome
                    }
                }
                outcome = unit
                return outcome
            }
            26 -> {
                Results.throwOnFailure(result)
                // Passes the command's a field to l on the e field of the captured object.
                val command = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0
                (argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.b).e
                    .l(command.a)
                return unit
            }
            // The argument is prefixed with the javascript: scheme, so loadUrl runs it as script
            // in the renderer held by the receiver's c_3 field instead of navigating to it.
            27 -> {
                Results.throwOnFailure(result)
                ((receiver as com.facebook.ads.a).c_3 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e)
                    .loadUrl("javascript:" + (argument as String))
                return unit
            }
            28 -> {
                Results.throwOnFailure(result)
                val webView: WebView =
                    receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e
                val settings: WebSettings = webView.settings
                val mode =
                    argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e
                // The switch table maps the mode's ordinal to a case. Case 1 makes media playback
                // require a user gesture, case 2 leaves flag false so playback needs no gesture,
                // and any other case keeps the WebView's current setting.
                when (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.b.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$templates$renderer$events$handlers$e`[mode.ordinal]) {
                    1 -> flag = true
                    2 -> {
                    }
                    else -> flag = webView.settings.mediaPlaybackRequiresUserGesture
                }
                // The setting is written back even when it is unchanged, which has no effect in
                // the keep-current case.
                settings.mediaPlaybackRequiresUserGesture = flag
                return unit
            }
            else -> {
                // Label 29, and any label outside 0 to 28, forwards the string argument to a on
                // the receiver's a field.
                Results.throwOnFailure(result)
                (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d).a
                    .a(argument as String?)
                return unit
            }
        }
    }
}
