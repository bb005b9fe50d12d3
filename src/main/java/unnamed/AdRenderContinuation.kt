/*
 * Runs one of nine suspend bodies in a single continuation class, with the body chosen by the
 * variant byte fixed at construction. Each body reads its captured inputs from first to fifth. In
 * most bodies, flag records that setup already ran, so a resume after suspension skips straight to
 * checking the result. create copies the captured values into a fresh instance bound to a new
 * completion, invoke calls create and then invokeSuspend with Unit, and invokeSuspend starts or
 * resumes the chosen body. Variants 2 and 6 keep cleanup apart from failures, so cleanup runs
 * before any captured exception is rethrown.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import java.io.File

/**
 * Suspend block shared by several callers. [variant] picks the body that runs,
 * [first] to [fifth] hold the values that body captured.
 */
class AdRenderContinuation : SuspendLambdaBase, TwoArgFunction {
    /**
     * Selects the branch in create, invoke and invokeSuspend. Values 0 to 7 have their own
     * branches, and any other value falls to the else branches, which create rebuilds with tag 8.
     */
    val variant: Byte
    /**
     * third, fourth and fifth never change after construction. first and second stay writable
     * because create fills first from its value argument, and variant 2 reuses both to carry its
     * job and registration across a suspension.
     */
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    var first: Any? = null
    /**
     * Variant 2 overwrites this with its Registration just before suspending, so the resume path
     * can dispose it.
     */
    var second: Any? = null
    /**
     * In most variants this is set to true right before the suspending call, so the next
     * invokeSuspend takes the resume path. Variant 4 instead uses it as a captured boolean handed
     * to resolve.
     */
    var flag: Boolean = false

    /**
     * Builds only variant 4 and sets that tag itself, keeping the boolean argument in flag rather
     * than in one of the value slots.
     */
    constructor(
        resolver: BoundsResolver,
        node: ViewNode,
        rect: Rect,
        offsets: IntArray,
        flag: Boolean,
        sizes: ArrayList<*>,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 4
        first = resolver
        second = node
        third = rect
        fourth = offsets
        this.flag = flag
        fifth = sizes
    }

    /**
     * Builds variant 2. first stays null here, and create assigns it afterwards from the scope
     * value it receives.
     */
    constructor(
        scheduler: CompositionScheduler,
        action: RunAction,
        clock: FrameClock,
        completion: CoroutineContinuation
    ) : super(2, completion) {
        variant = 2
        third = scheduler
        fourth = action
        fifth = clock
    }

    /**
     * Constructor used by create for variants 0, 3 and the else case. first is left null, and
     * create then sets it from its value argument.
     */
    constructor(
        secondValue: Any?,
        thirdValue: Any?,
        fourthValue: Any?,
        fifthValue: Any?,
        completion: CoroutineContinuation,
        tag: Byte
    ) : super(2, completion) {
        variant = tag
        second = secondValue
        third = thirdValue
        fourth = fourthValue
        fifth = fifthValue
    }

    /**
     * Constructor that also captures first. create uses it for variants 1, 5, 6 and 7, which
     * ignore create's value argument.
     */
    constructor(
        firstValue: Any?,
        secondValue: Any?,
        thirdValue: Any?,
        fourthValue: Any?,
        fifthValue: Any?,
        completion: CoroutineContinuation,
        tag: Byte
    ) : super(2, completion) {
        variant = tag
        first = firstValue
        second = secondValue
        third = thirdValue
        fourth = fourthValue
        fifth = fifthValue
    }

    /**
     * Returns a new block bound to completion and built from this block's captured values. For
     * variants 0, 2, 3 and the else case, value becomes the new block's first. For variants 1, 4,
     * 5, 6 and 7, value is dropped and first is copied. Only variant 4 carries flag over; every
     * other new block starts with flag false.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val variant = this.variant
        val fifth = this.fifth
        val fourth = this.fourth
        val third = this.third
        when (variant.toInt()) {
            0 -> {
                val block = AdRenderContinuation(
                    second as LifecycleHandle,
                    third as LifecycleStage,
                    fourth as CoroutineContextSet,
                    fifth as UpstreamFlow,
                    completion,
                    0.toByte()
                )
                block.first = value
                return block
            }
            1 -> return AdRenderContinuation(
                first as ImageHost,
                second as ImageRequestSpec,
                third as ImageSizing,
                fourth as ImageTransform,
                fifth as Bitmap?,
                completion,
                1.toByte()
            )
            2 -> {
                val block = AdRenderContinuation(
                    third as CompositionScheduler,
                    fourth as RunAction,
                    fifth as FrameClock,
                    completion
                )
                block.first = value
                return block
            }
            3 -> {
                val block = AdRenderContinuation(
                    second as PointerSession,
                    third as GestureState,
                    fourth as GestureHandler,
                    fifth as GestureConfig,
                    completion,
                    3.toByte()
                )
                block.first = value
                return block
            }
            4 -> return AdRenderContinuation(
                first as BoundsResolver,
                second as ViewNode,
                third as Rect,
                fourth as IntArray,
                flag,
                fifth as ArrayList<*>,
                completion
            )
            5 -> return AdRenderContinuation(
                first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j,
                second as String,
                third as File,
                fourth as String,
                fifth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c,
                completion,
                5.toByte()
            )
            6 -> return AdRenderContinuation(
                first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a,
                second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.r,
                third as RenderScope,
                fourth as Context,
                fifth as String,
                completion,
                6.toByte()
            )
            7 -> return AdRenderContinuation(
                first as WebClient,
                second as String,
                third as String?,
                fourth as ByteArray?,
                fifth as RequestOptions,
                completion,
                7.toByte()
            )
            else -> {
                val block = AdRenderContinuation(
                    second as RegionAnalyzer,
                    third as Rect,
                    fourth as CoroutineContextSet,
                    fifth as Bitmap?,
                    completion,
                    8.toByte()
                )
                block.first = value
                return block
            }
        }
    }

    /**
     * For variant 0, p1 must be a ProducerChannel; for every other variant it must be a
     * CoroutineScopeHandle, even where create ignores it. Either cast fails with
     * ClassCastException on another type. The fresh block's invokeSuspend result, either a value
     * or the suspended marker, is returned as is.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (variant.toInt()) {
            0 -> (create(p1 as ProducerChannel, p2 as CoroutineContinuation) as AdRenderContinuation).invokeSuspend(unit)
            else -> (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation) as AdRenderContinuation).invokeSuspend(unit)
        }
    }

    /**
     * Each branch follows one pattern. On first entry, it checks result, sets flag and calls a
     * suspending function with this as continuation. If the call returns COROUTINE_SUSPENDED, the
     * marker goes back to the caller, and a later resume re-enters here with flag true, where
     * throwOnFailure rethrows any failure carried in result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val unit = UnitValue.INSTANCE
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                if (started) {
                    if (!started) {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val channel = first as ProducerChannel
                    val lifecycle = second as LifecycleHandle
                    val state = third as LifecycleStage
                    // The collect block ties the upstream flow and context to the producer
                    // channel. It is only handed over, not run here; the repeat block runs it.
                    val collectBlock = FlowCollectBlock(
                        fourth as CoroutineContextSet,
                        fifth as UpstreamFlow,
                        channel,
                        null,
                        2.toByte()
                    )
                    // flag is set before the INITIALIZED check, so even the argument-error path
                    // counts as started.
                    this.flag = true
                    if (state == LifecycleStage.INITIALIZED) {
                        Checks.argumentError("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                        return null
                    }
                    var outcome: Any? = unit
                    // If the lifecycle is already DESTROYED, nothing is launched and Unit comes
                    // back at once.
                    if (lifecycle.currentState() != LifecycleStage.DESTROYED) {
                        val scoped = Scopes.runScoped(
                            LifecycleRepeatBlock(lifecycle, state, collectBlock, null, 1.toByte()),
                            this
                        )
                        // Only the suspended marker is kept. Any other value returned by runScoped
                        // is replaced by Unit.
                        if (scoped == suspended) {
                            outcome = scoped
                        }
                    }
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                // outcome starts as the suspended marker. If job.start returns anything else, that
                // value replaces it; otherwise the marker itself is returned, which suspends this
                // block.
                var outcome: Any? = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val host = first as ImageHost
                    // The last argument is true only when a Bitmap was captured in fifth; a null
                    // fifth passes false.
                    val job = ImageLoadJob(
                        host,
                        (second as ImageRequestSpec).source,
                        0,
                        host,
                        third as ImageSizing,
                        fourth as ImageTransform,
                        (fifth as Bitmap?) != null
                    )
                    this.flag = true
                    val loaded = job.start(host, this)
                    if (loaded != outcome) {
                        outcome = loaded
                    }
                }
                return outcome
            }
            2 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                val registration: Registration
                val job: JobHandle
                var failure: Throwable? = null
                if (!started) {
                    ResultChecks.throwOnFailure(result)
                    // The job is taken from the scope's context and attached to the scheduler
                    // before any tracking, so the cleanup below can match it against runJob.
                    job = Jobs.jobOf((first as CoroutineScopeHandle).coroutineContext)
                    val scheduler = third as CompositionScheduler
                    scheduler.attachJob(job)
                    registration = ObserverRegistry.register(SchedulerCallback(third as CompositionScheduler, 4.toByte()))
                    val info: SchedulerInfo = (third as CompositionScheduler).info
                    // Append this scheduler's info to the shared linked set, retrying until the swap succeeds.
                    var running: MutableStateValue
                    var current: OrderedSet
                    var updated: OrderedSet
                    // Worked cases: if the set is empty, info becomes both first and last with
                    // links (end, end). If the last key is L, L keeps its previous link but points
                    // next to info, info gets (L, end), and info becomes last. If info is already
                    // present, updated is current, so the loop exits without a compareAndSet.
                    do {
                        running = CompositionScheduler.running
                        current = running.value as OrderedSet
                        val end = EndMarker.INSTANCE
                        val links = current.links
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            val added = links.adding(info, Links(end, end))
                            updated = OrderedSet(info, info, added)
                        } else {
                            val lastKey = current.lastKey
                            val lastLinks = links.get(lastKey)!! as Links
                            val added = links.adding(lastKey, Links(lastLinks.previous, info)).adding(info, Links(lastKey, end))
                            updated = OrderedSet(current.firstKey, info, added)
                        }
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    try {
                        val owner = third as CompositionScheduler
                        // The compositions are copied under the scheduler lock, then invalidated
                        // one by one outside it.
                        val items: List<*> = synchronized(owner.lock) {
                            owner.knownCompositions()
                        }
                        val size = items.size
                        for (index in 0 until size) {
                            (items[index] as TrackedComposition).invalidateAll()
                        }
                        val runBlock = SchedulerRunBlock(fourth as RunAction, fifth as FrameClock, null, 14.toByte())
                        // The job and registration go into first and second before suspending,
                        // because the resume path reads them back from there.
                        first = job
                        second = registration
                        this.flag = true
                        val outcome = Scopes.runScoped(runBlock, this)
                        if (outcome == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    if (!started) {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    registration = second as Registration
                    job = first as JobHandle
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup shared by the finished, resumed and failed paths. runJob is cleared only
                // if it still holds this job, so a run that replaced it is left alone. The
                // scheduler's info is removed from the running registry last.
                registration.dispose()
                val scheduler = third as CompositionScheduler
                synchronized(scheduler.lock) {
                    if (scheduler.runJob === job) {
                        scheduler.runJob = null
                    }
                    scheduler.updateState()
                }
                SchedulerRegistry.removeRunning((third as CompositionScheduler).info)
                if (failure != null) {
                    throw failure
                }
                return UnitValue.INSTANCE
            }
            3 -> {
                val unit = UnitValue.INSTANCE
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                if (started) {
                    if (!started) {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    val session = second as PointerSession
                    // The gesture block gets the scope from first and the captured state, handler
                    // and config.
                    val gesture = GestureBlock(
                        scope,
                        third as GestureState,
                        fourth as GestureHandler,
                        fifth as GestureConfig,
                        null
                    )
                    this.flag = true
                    val currentContext = context
                    // The current coroutine context is wrapped with the gesture block, and the
                    // session runs the pair.
                    val outcome = session.runBlock(ContextBlock(currentContext, gesture, null, 0.toByte()), this)
                    if (outcome == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            4 -> {
                // Runs without suspending and never reads flag as a started marker.
                ResultChecks.throwOnFailure(result)
                val sizes = fifth as ArrayList<*>
                // The range comes from the first two entries of sizes with step 1. For example,
                // sizes [3, 7] gives StepRange(3, 7, 1). Fewer than two entries, or non-Number
                // entries, throw before resolve runs.
                return (first as BoundsResolver).resolve(
                    second as ViewNode,
                    third as Rect,
                    fourth as IntArray,
                    this.flag,
                    StepRange((sizes[0] as Number).toInt(), (sizes[1] as Number).toInt(), 1)
                )
            }
            5 -> {
                val url = second as String
                val loader = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                if (started) {
                    if (!started) {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val fetcher: com.moloco.sdk.internal.publisher.nativead.o = loader.b
                    val target = third as File
                    val mimeType = fourth as String
                    val stream = fifth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c
                    this.flag = true
                    // The download block runs on the worker dispatcher with the fetcher, URL,
                    // target file, stream and MIME type.
                    if (CoroutineBuilders.runWithContext(
                            DispatcherHolder.worker,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c(
                                fetcher, url, target, stream, mimeType, null
                            ),
                            this
                        ) == suspended
                    ) {
                        return suspended
                    }
                }
                // Reached after the download returns or resumes without throwing. The URL is then
                // dropped from both of the loader's maps.
                loader.f.remove(url)
                loader.g_2.remove(url)
                return UnitValue.INSTANCE
            }
            6 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                var failure: Throwable? = null
                var outcome: Any? = null
                if (started) {
                    if (!started) {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        // These static fields are set before the show block runs and are cleared
                        // again below, whatever the outcome.
                        VastActivity.l = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a
                        val options = second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.r
                        VastActivity.m_2 = options.h
                        val showBlock = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.b(
                            third as RenderScope,
                            fourth as Context,
                            options,
                            fifth as String,
                            null
                        )
                        this.flag = true
                        // The show block's result, or the suspended marker, is kept in outcome. On
                        // resume, outcome comes from result instead.
                        outcome = Scopes.runScoped(showBlock, this)
                        if (outcome == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A failed cast of the outcome to JobHandle is captured like any other failure, so
                // the screen cleanup below still happens first.
                var job: JobHandle? = null
                if (failure == null) {
                    try {
                        job = outcome as JobHandle?
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Close the ad screen and clear its shared state whether showing succeeded or failed.
                val activity: Activity? = VastActivity.k.get() as VastActivity?
                if (activity != null) {
                    activity.finish()
                }
                // All four static fields go back to null, so nothing from this showing stays
                // reachable through VastActivity.
                VastActivity.n = null
                VastActivity.l = null
                VastActivity.q = null
                VastActivity.m_2 = null
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.a0.h()
                if (failure != null) {
                    // A captured failure wins over the job: it is thrown only after cleanup, and
                    // job is returned only when nothing failed.
                    throw failure
                }
                return job
            }
            7 -> {
                val byteArrayClass = ByteArray::class.java
                val url = second as String
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                val response: Any?
                if (started) {
                    if (!started) {
                        Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    response = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val client = first as WebClient
                    val encoding = third as String?
                    val payload = fourth as ByteArray?
                    val options = fifth as RequestOptions
                    val builder = RequestBuilder()
                    builder.setMethod(RequestMethod.POST)
                    UrlParsing.takeFrom(builder.url, url)
                    // The Content-Encoding header is added only for a non-null, non-blank
                    // encoding. A null or blank encoding sends none.
                    if (encoding != null && !TextChecks.isBlank(encoding)) {
                        val headers: HeaderList = builder.headers
                        headers.append("Content-Encoding", encoding)
                    }
                    if (payload == null) {
                        // With no payload, the body is the empty body, still tagged with the
                        // ByteArray type. If typeOf throws, the error is dropped and the type
                        // reference stays null.
                        builder.body = EmptyBody.INSTANCE
                        val classRef: ClassRef = TypeLookup.classOf(byteArrayClass)
                        var typeRef: TypeRef? = null
                        try {
                            typeRef = TypeLookup.typeOf(byteArrayClass)
                        } catch (e: Throwable) {
                        }
                        builder.setBodyType(BodyType(classRef, typeRef))
                    } else {
                        val payloadValue: Any = payload
                        // An OutgoingBody is sent with no body type, while any other payload is
                        // tagged as ByteArray the same way as above.
                        if (payloadValue is OutgoingBody) {
                            builder.body = payload
                            builder.setBodyType(null)
                        } else {
                            builder.body = payload
                            val classRef: ClassRef = TypeLookup.classOf(byteArrayClass)
                            var typeRef: TypeRef? = null
                            try {
                                typeRef = TypeLookup.typeOf(byteArrayClass)
                            } catch (e: Throwable) {
                            }
                            builder.setBodyType(BodyType(classRef, typeRef))
                        }
                    }
                    RequestConfig.configure(builder, options)
                    com.moloco.sdk.internal.publisher.d0.r(builder, 5000L)
                    // POST is set again after the options are applied, so POST is the method set
                    // last before the call is built.
                    builder.setMethod(RequestMethod.POST)
                    val call = PreparedCall(builder, client)
                    this.flag = true
                    response = call.execute(this)
                    if (response == suspended) {
                        return suspended
                    }
                }
                // The status is read both for an immediate response and for one delivered through
                // resume.
                val status = (response as CallResponse).status()
                MolocoLogger.debugBuildLog("HttpClient", "Response status: $status for url: $url")
                val ok = StatusCode.OK
                val code = status.value
                // Success means a status code from OK up to, but not including, MULTIPLE_CHOICES.
                var success = false
                // Worked cases: 200 and 204 both give true, since each is at least OK and below
                // MULTIPLE_CHOICES. 301 and 404 give false because they are not below
                // MULTIPLE_CHOICES.
                if (code - ok.value >= 0) {
                    val redirectStart = StatusCode.MULTIPLE_CHOICES
                    if (code - redirectStart.value < 0) {
                        success = true
                    }
                }
                return success
            }
            else -> {
                val analyzer = second as RegionAnalyzer
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val started = this.flag
                if (!started) {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeHandle
                    val holder: SettingsHolder = analyzer.settings
                    val bounds = third as Rect
                    val margins = holder.value as MarginSpec
                    val regions: Iterable<*>
                    // Empty bounds give no regions, so no jobs start and awaitAll gets an empty
                    // list.
                    if (bounds.isEmpty()) {
                        regions = EmptyItems.INSTANCE
                    } else {
                        // One square region per corner of the bounds.
                        val corners = CornerCodes.all(4)
                        val list = ArrayList<Any?>(corners.size)
                        val length = corners.size
                        for (index in 0 until length) {
                            val corner = corners[index]
                            val calculator: SizeCalculator = margins.calculator
                            // inset and side both come from the calculator with the bounds' width
                            // and height, passing 5 and 25 respectively. Both values are
                            // recomputed for each corner.
                            val inset = calculator.scaled(bounds.width(), bounds.height(), 5)
                            val side = calculator.scaled(bounds.width(), bounds.height(), 25)
                            val position = CornerCodes.ordinalOf(corner)
                            val rect: Rect
                            // Ordinals 0 to 3 place the square at top-left, top-right, bottom-left
                            // and bottom-right. For bounds (0, 0, 400, 200), with inset 10 and
                            // side 50, ordinal 0 gives (10, 10, 60, 60) and ordinal 3 gives (340,
                            // 140, 390, 190).
                            when (position) {
                                0 -> {
                                    val left = bounds.left + inset
                                    val top = bounds.top + inset
                                    rect = Rect(left, top, left + side, side + top)
                                }
                                1 -> {
                                    val right = bounds.right - inset
                                    val top = bounds.top + inset
                                    rect = Rect(right - side, top, right, side + top)
                                }
                                2 -> {
                                    val left = bounds.left + inset
                                    val bottom = bounds.bottom - inset
                                    rect = Rect(left, bottom - side, side + left, bottom)
                                }
                                3 -> {
                                    val right = bounds.right - inset
                                    val bottom = bounds.bottom - inset
                                    rect = Rect(right - side, bottom - side, right, bottom)
                                }
                                else -> {
                                    // Any ordinal outside 0 to 3 ends in Unreachable.fail.
                                    Unreachable.fail()
                                    return null
                                }
                            }
                            list.add(rect)
                        }
                        regions = list
                    }
                    val coroutineContextSet = fourth as CoroutineContextSet
                    val bitmap = fifth as Bitmap?
                    val jobs = ArrayList<Any?>(CollectionSizes.sizeOrDefault(regions, 10))
                    @Suppress("UNCHECKED_CAST")
                    for (rect in regions as Iterable<Rect>) {
                        // One async job is started per region in the captured scope. Its context
                        // is fourth plus the default worker element, and it scans that region of
                        // the bitmap with the analyzer.
                        jobs.add(
                            CoroutineBuilders.startAsync(
                                scope,
                                coroutineContextSet.plus(WorkerContexts.DEFAULT.element()),
                                RegionScanBlock(analyzer, bitmap, rect, null, 15.toByte()),
                                2
                            )
                        )
                    }
                    this.flag = true
                    // flag is set before waiting, so a resume takes the branch below and returns
                    // the awaited result as delivered.
                    val outcome = Awaiting.awaitAll(jobs, this)
                    return if (outcome == suspended) suspended else outcome
                }
                if (started) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                Checks.stateError("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
