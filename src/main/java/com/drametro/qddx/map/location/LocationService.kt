/*
 * Shares one AMap location client among named subscribers, starting it on the first subscription
 * and releasing it when the last one leaves. Each location fix is copied out to the enabled
 * subscribers, and after each push that subscriber runs its own unsubscribe check. While the
 * client runs, a four-hour timer posts a reminder notification. The subscriber map and the single
 * service instance are shared static state, so they are changed only through the synchronized
 * companion methods.
 */
package com.drametro.qddx.map.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.drametro.qddx.R
import org.jetbrains.anko.notificationManager
import rx.Observable
import rx.Subscription
import java.lang.ref.SoftReference
import java.util.Hashtable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class LocationService {

    private val softContext: SoftReference<Context>
    private var locationClient: AMapLocationClient? = null
    private var mNoticeSubscribe: Subscription? = null

    private constructor(context: Context) {
        softContext = SoftReference<Context>(context.applicationContext)
        locationClient = AMapLocationClient(context)
        locationClient?.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                try {
                    // The values are copied into a snapshot first, so a subscriber that
                    // unsubscribes during this callback does not change the collection being
                    // iterated. Disabled subscribers get nothing for this fix.
                    LinkedList(subscribers.values)
                            .filter { it.isEnable }
                            .toList()
                            .let {
                                if (it.isNotEmpty()) {
                                    it.forEach { subscriber ->
                                        subscriber.onNext?.call(location)
                                        // 推送结果后，清除当前订阅者onNext可能被清除
                                        subscriber.checkToUnSubscribe()
                                    }
                                }
                            }
                } catch (ex: Exception) {
                    // An exception from one subscriber stops this fix from reaching the
                    // subscribers after it, but it never propagates into the location SDK's
                    // callback.
                    ex.printStackTrace()
                }
            }
        })
        locationClient?.setLocationOption(AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // In high-accuracy mode this asks for about one fix every 1000 ms.
            interval = 1000L
            locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport
        })
        locationClient?.startLocation()
        // The first tick fires four hours after the service starts, then every four hours after
        // that. The tick count is passed along but the notification does not use it.
        mNoticeSubscribe = Observable.interval(4L, TimeUnit.HOURS)
                .subscribe(
                        { showTimerNotification(it) },
                        { print(it) })
    }

    /**
     * 定位状态提醒
     */
    private fun showTimerNotification(time: Long) {
        softContext.get().let {
            // API 26+ shows a notification only on a channel.
            if (it != null && Build.VERSION.SDK_INT >= 26) {
                it.notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "定位提醒", NotificationManager.IMPORTANCE_DEFAULT))
            }
            // Every reminder uses the fixed id 0, so each one replaces the previous one instead of
            // stacking.
            it?.notificationManager?.notify(0, Notification
                    .Builder(it)
                    .apply { if (Build.VERSION.SDK_INT >= 26) setChannelId(CHANNEL_ID) }
                    .setSmallIcon(R.drawable.app_label)
                    .setTicker("您当前正在使用定位")
                    .setContentText("您当前正在使用定位")
                    .setContentTitle("滴滴熊")
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build())
        }
    }

    companion object {

        private const val CHANNEL_ID = "location"

        private var service: LocationService? = null
        private var subscribers = Hashtable<String, SimpleLocationSubscriber>()

        @Synchronized
        @JvmStatic
        fun subscribe(context: Context, subscriber: LocationSubscriber) {
            when {
                // A name that is already registered is silently ignored, so a second subscriber
                // with the same name never receives fixes. Subscribers that are not
                // SimpleLocationSubscriber also fall through with no effect.
                subscribers.containsKey(subscriber.name) -> {
                }
                subscriber is SimpleLocationSubscriber -> {
                    subscribers[subscriber.name] = subscriber
                    service.let {
                        // Only the first subscription while no service exists builds the service,
                        // which also starts locating and the timer.
                        if (it == null)
                            service = LocationService(context)
                    }
                }
            }
        }

        @Synchronized
        @JvmStatic
        fun unSubscribe(subscriber: LocationSubscriber) {
            when (subscriber) {
                is SimpleLocationSubscriber -> {
                    subscribers.remove(subscriber.name)
                    // Removal goes by name. Once the map is empty, the client and timer are
                    // released, and a later subscribe builds a fresh service.
                    if (subscribers.isEmpty()) {
                        service?.onDestroy()
                        service = null
                    }
                }
            }
        }
    }

    private fun onDestroy() {
        // The client is stopped before it is destroyed, then the field is nulled so this instance
        // keeps no client.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
        mNoticeSubscribe?.unsubscribe()
    }
}
