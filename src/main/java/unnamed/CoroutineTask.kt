package unnamed

import android.util.Base64
import com.moloco.sdk.internal.MolocoLogger
import `j$`.util.concurrent.ConcurrentHashMap
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class CoroutineTask
/**
 * Creates a task that runs the body selected by [tag] from within a coroutine.
 *
 * @param payload the object the selected body works on.
 * @param completion the `Continuation` for the coroutine.
 * @param tag selects the body to run.
 */
    (
    val payload: Any?,
    completion: Continuation<Any?>?,
    val tag: Byte
) : ContinuationImpl2(2, completion), BlockFunction {

    override fun invoke(o: Any?, continuation: Any?): Any? {
        val result = if (tag.toInt() == 15) {
            (create(o as ValueCollector, continuation as Continuation<Any?>?) as CoroutineTask).invokeSuspend(Unit)
        } else {
            (create(o as TaskScope, continuation as Continuation<Any?>?) as CoroutineTask).invokeSuspend(Unit)
        }
        return when (tag.toInt()) {
            // These bodies hand back their own result; the others always report Unit.
            0, 1, 10, 14, 20, 21 -> result
            else -> Unit
        }
    }

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return when (tag.toInt()) {
            0 -> CoroutineTask(
                payload as Callable<*>,
                completion,
                0.toByte()
            )

            1 -> CoroutineTask(
                payload as JournalCache,
                completion,
                1.toByte()
            )

            2 -> CoroutineTask(
                payload as WorkItem,
                completion,
                2.toByte()
            )

            3 -> CoroutineTask(
                payload as DownloadManager,
                completion,
                3.toByte()
            )

            4 -> CoroutineTask(
                payload as WorkJob,
                completion,
                4.toByte()
            )

            5 -> CoroutineTask(
                payload as WorkItem,
                completion,
                5.toByte()
            )

            6 -> CoroutineTask(
                payload as File,
                completion,
                6.toByte()
            )

            7 -> CoroutineTask(
                payload as com.moloco.sdk.acm.eventprocessing.j,
                completion,
                7.toByte()
            )

            8 -> CoroutineTask(
                payload as com.moloco.sdk.acm.services.a,
                completion,
                8.toByte()
            )

            9 -> CoroutineTask(
                payload as com.moloco.sdk.acm.eventprocessing.e,
                completion,
                9.toByte()
            )

            10 -> CoroutineTask(
                payload as String,
                completion,
                10.toByte()
            )

            11 -> CoroutineTask(
                payload as com.moloco.sdk.internal.error.crash.b,
                completion,
                11.toByte()
            )

            12 -> CoroutineTask(
                payload as com.moloco.sdk.internal.ilrd.n,
                completion,
                12.toByte()
            )

            13 -> CoroutineTask(
                payload as com.moloco.sdk.internal.services.init.h,
                completion,
                13.toByte()
            )

            14 -> CoroutineTask(
                payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0,
                completion,
                14.toByte()
            )

            15 -> CoroutineTask(
                payload as com.moloco.sdk.internal.a0,
                completion,
                15.toByte()
            )

            16 -> CoroutineTask(
                payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g,
                completion,
                16.toByte()
            )

            17 -> CoroutineTask(
                payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b,
                completion,
                17.toByte()
            )

            18 -> CoroutineTask(
                payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f,
                completion,
                18.toByte()
            )

            19 -> CoroutineTask(
                payload as AdPhaseLoader,
                completion,
                19.toByte()
            )

            20 -> CoroutineTask(
                payload as ValueSource,
                completion,
                20.toByte()
            )

            21 -> CoroutineTask(
                payload as ValueHolder,
                completion,
                21.toByte()
            )

            else -> CoroutineTask(
                payload as ReleasableRegistry,
                completion,
                22.toByte()
            )
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        when (tag.toInt()) {
            0 -> {
                ResultKt.throwOnFailure(value)
                return (payload as Callable<*>).call()
            }

            1 -> {
                ResultKt.throwOnFailure(value)
                val cache = payload as JournalCache
                synchronized(cache) {
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        cache.mostRecentTrimFailed = true
                    }
                    try {
                        if (cache.redundantOpCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (e: IOException) {
                        cache.mostRecentRebuildFailed = true
                        cache.journalWriter = BufferedSinkWriter(DiscardingSink())
                    }
                }
                return Unit
            }

            2 -> {
                ResultKt.throwOnFailure(value)
                val workItem = payload as WorkItem
                ((workItem.owner as WorkOwner).dispatcher as WorkDispatcher).finish(workItem)
                return Unit
            }

            3 -> {
                ResultKt.throwOnFailure(value)
                val counter = Counter()
                val downloadManager = payload as DownloadManager
                val dirToClean = downloadManager.directory as File?
                val filter = ValueFunction(counter, 11.toByte())
                if (dirToClean != null && SdkUtils.exists(dirToClean)) {
                    try {
                        val files = dirToClean.listFiles()
                        if (files != null) {
                            for (file in files) {
                                if (file != null && filter.invoke(file) as Boolean) {
                                    SdkUtils.deleteRecursively(file)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Cleanup failures are ignored.
                    }
                }
                (downloadManager.logger as TaggedLogger).log("DownloadManager", MessageSupplier(counter, 0.toByte()))
                return Unit
            }

            4 -> {
                ResultKt.throwOnFailure(value)
                val job = payload as WorkJob
                job.scheduler.finishJob(job)
                return Unit
            }

            5 -> {
                ResultKt.throwOnFailure(value)
                val workItem = payload as WorkItem
                (workItem.owner as WorkQueue).finish(workItem)
                return Unit
            }

            6 -> {
                ResultKt.throwOnFailure(value)
                SdkUtils.deleteRecursively(payload as File)
                return Unit
            }

            7 -> {
                ResultKt.throwOnFailure(value)
                ((payload as com.moloco.sdk.acm.eventprocessing.j).a as com.moloco.sdk.acm.eventprocessing.c).a()
                return Unit
            }

            8 -> {
                ResultKt.throwOnFailure(value)
                (payload as com.moloco.sdk.acm.services.a).b.a()
                return Unit
            }

            9 -> {
                ResultKt.throwOnFailure(value)
                val processor = payload as com.moloco.sdk.acm.eventprocessing.e
                if ((processor.d as AtomicBoolean).compareAndSet(
                        false,
                        true
                    )
                ) {
                    com.moloco.sdk.acm.services.b.b(
                        "ApplicationLifecycleObserver",
                        "Start observing application lifecycle events"
                    )
                    (processor.b as ObserverRegistry).addObserver(processor.c as com.moloco.sdk.acm.services.a)
                }
                return Unit
            }

            10 -> {
                ResultKt.throwOnFailure(value)
                val bidToken = payload as String
                var result: com.moloco.sdk.internal.c0
                try {
                    val infoPart = TextSplitter.splitByDelimiters(
                        TextSplitter.splitByChars(bidToken, charArrayOf(':'))[1] as String,
                        arrayOf("."),
                        6
                    )[1] as String
                    val bytes: ByteArray = Base64.decode(infoPart, 0)
                    val string: String = ByteStrings.decode(bytes)
                    val expTimeStamp: Long = JSONObject(string).getLong("exp")
                    result = com.moloco.sdk.internal.b0(
                        com.moloco.sdk.internal.bidtoken.a(expTimeStamp)
                    )
                } catch (e: Exception) {
                    result = com.moloco.sdk.internal.a0(
                        com.moloco.sdk.internal.p(
                            e.toString(),
                            -1
                        )
                    )
                }
                return result
            }

            11 -> {
                ResultKt.throwOnFailure(value)
                val crashHandler = payload as com.moloco.sdk.internal.error.crash.b
                if (crashHandler.b == null) {
                    crashHandler.b = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(
                        com.moloco.sdk.internal.error.crash.a(
                            crashHandler, 0.toByte()
                        )
                    )
                }
                return Unit
            }

            12 -> {
                ResultKt.throwOnFailure(value)
                val ilrdService = payload as com.moloco.sdk.internal.ilrd.n
                for (provider in (ilrdService.d as LazyValue).getValue() as List<com.moloco.sdk.internal.ilrd.provider.d>) {
                    val contentState: StateValue =
                        if (provider.a == 0) provider.d.getValue() as StateValue else provider.d.getValue() as StateValue
                    val contentResult = contentState.getValue() as com.moloco.sdk.internal.ilrd.r
                    if (contentResult is com.moloco.sdk.internal.ilrd.o) {
                        MolocoLogger.warn(
                            "IlrdService",
                            "Failed to subscribe to " + com.bytedance.sdk.openadsdk.core.a.i(
                                provider.a()
                            ) + " ILRD: " + contentResult.a
                        )
                        continue
                    }
                    if (contentResult is com.moloco.sdk.internal.ilrd.q) {
                        val subscribeResult = provider.b()
                        val exception: Throwable? = Results.exceptionOrNull(subscribeResult)
                        if (exception != null) {
                            MolocoLogger.warn(
                                "IlrdService",
                                "Failed to subscribe to " + com.bytedance.sdk.openadsdk.core.a.i(
                                    provider.a()
                                ) + " ILRD: " + exception
                            )
                        }
                        if (subscribeResult !is FailureResult) {
                            (ilrdService.e as MutableSet<Any?>).add(provider)
                            val ilrdFlow: EventFlow =
                                if (provider.a == 0) provider.e.getValue() as EventFlow else provider.e.getValue() as EventFlow
                            val publishBlock = SuspendBlock(ilrdService, null, 19.toByte())
                            Flows.launchIn(TransformedFlow(ilrdFlow, publishBlock, 2.toByte()), ilrdService.a as LaunchScope)
                        }
                        continue
                    }
                    if (contentResult !is com.moloco.sdk.internal.ilrd.p) {
                        WhenErrors.noBranchMatched()
                        return null
                    }
                }
                return Unit
            }

            13 -> {
                ResultKt.throwOnFailure(value)
                (payload as com.moloco.sdk.internal.services.init.h).a.edit().clear().commit()
                return Unit
            }

            14 -> {
                ResultKt.throwOnFailure(value)
                val fullscreenAd = payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0
                val creativeType = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l0.a(fullscreenAd.d.a)
                fullscreenAd.h = creativeType
                MolocoLogger.debug(
                    "AggregatedFullscreenAd",
                    "Native ad resolved creativeType: " + creativeType
                )
                return creativeType
            }

            15 -> {
                ResultKt.throwOnFailure(value)
                return Unit
            }

            16 -> {
                ResultKt.throwOnFailure(value)
                val companionRenderer =
                    payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g
                val tracker = companionRenderer.k
                val pending = tracker.d as java.util.ArrayList<*>?
                if (pending != null) {
                    (tracker.e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.q1).a(
                        pending,
                        null,
                        null,
                        null
                    )
                    tracker.d = null
                }
                companionRenderer.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c.a)
                return Unit
            }

            17 -> {
                ResultKt.throwOnFailure(value)
                val decRenderer =
                    payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b
                val tracker = decRenderer.f
                val pending = tracker.c as List<*>?
                if (pending != null) {
                    (tracker.f as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.q1).a(
                        pending,
                        null,
                        null,
                        null
                    )
                    tracker.c = null
                }
                val displayStarted =
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a.DisplayStarted
                SdkUtils.launch(
                    decRenderer.d, null, null,
                    com.moloco.sdk.internal.ilrd.provider.b(decRenderer, displayStarted, null, 29.toByte()), 3
                )
                return Unit
            }

            18 -> {
                ResultKt.throwOnFailure(value)
                (payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f)
                    .a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b.c)
                return Unit
            }

            19 -> {
                ResultKt.throwOnFailure(value)
                val loader = payload as AdPhaseLoader
                val ads = loader.ads
                val claimCapability = loader.capability
                val adParts = loader.state().phase.parts
                if (adParts.isEmpty()) {
                    loader.fail(
                        AdLoadError(
                            1.toByte(),
                            "AdPhase does not contain any ads part",
                            false
                        )
                    )
                } else if (claimCapability.b()) {
                    if (claimCapability.c(true)) {
                        loader.listener.onLoaded(loader)
                    }
                } else if (claimCapability.d()) {
                    ads.addAll(loader.select(adParts, AdSelector(loader, 0.toByte())))
                    if (ads.isEmpty()) {
                        loader.fail(
                            AdLoadError(
                                1.toByte(),
                                "No supported ads found for the given parameters",
                                false
                            )
                        )
                    } else {
                        val postBidParts = loader.state().phase.postBidParts
                        loader.postBidAds.addAll(loader.select(postBidParts, AdSelector(loader, 1.toByte())))
                        val extraParts = loader.state().phase.extraParts
                        val resolvedParts = loader.resolvedParts
                        val list = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(extraParts, 10))
                        for (part in extraParts as ArrayList<AdPart>) {
                            list.add(ResolvedPart(part, loader.resolve(part.content)))
                        }
                        resolvedParts.addAll(list)
                    }
                }
                return Unit
            }

            20 -> {
                ResultKt.throwOnFailure(value)
                return (payload as ValueSource).compute()
            }

            21 -> {
                ResultKt.throwOnFailure(value)
                return (payload as ValueHolder).value
            }

            else -> {
                ResultKt.throwOnFailure(value)
                val items = (payload as ReleasableRegistry).items as ConcurrentHashMap<*, *>
                for (entry in items.entries) {
                    (entry.value as Releasable).release()
                }
                items.clear()
                return Unit
            }
        }
    }
}
