/*
 * Persists notifications through a lazily built DAO: writes are launched on GlobalScope and return
 * their Job without waiting, while reads suspend until an async DAO call finishes. Each insert
 * then launches a cleanup that deletes notifications dated before now minus the configured
 * lifetime in days.
 */
package com.veldevan.aftermarket.app.notifications

import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.notifications.db.NotificationDao
import com.veldevan.aftermarket.app.notifications.model.Notification
import com.veldevan.aftermarket.app.notifications.model.Notification.Group
import com.veldevan.aftermarket.app.notifications.model.Notification.Type
import com.veldevan.aftermarket.utils.ConfigurationHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime

object NotificationsRepo
{
    // Built on first access, so the DAO is created only when a repo method first runs.
    internal val dao: NotificationDao by lazy {
        createDao()
    }

    fun addAll(notifications: List<Notification>) = GlobalScope.launch {
        dao.insertAll(notifications)
        // cleanUp starts its own coroutine, so this one ends without waiting for expired rows to
        // go.
        cleanUp()
    }

    fun add(notification: Notification) = GlobalScope.launch {
        dao.insert(notification)
        cleanUp()
    }

    fun delete(notification: Notification) = GlobalScope.launch {
        dao.delete(notification)
    }

    fun delete(notifications: List<Notification>) = GlobalScope.launch {
        dao.delete(notifications)
    }

    fun deleteByType(type: Type) = GlobalScope.launch {
        dao.deleteByType(type)
    }

    fun deleteByGroup(group: Group) = GlobalScope.launch {
        // A group maps to every Type whose group property matches it.
        val types = Type.values().filter { it.group == group }.toTypedArray()
        dao.deleteByType(*types)
    }

    suspend fun getAll(): List<Notification> = GlobalScope.async {
        dao.getAll()
    }.await()

    suspend fun getByType(type: Type): List<Notification> = GlobalScope.async {
        dao.getByType(type)
    }.await()

    suspend fun getByGroup(group: Group): List<Notification> = GlobalScope.async {
        val types = Type.values().filter { it.group == group }.toTypedArray()
        dao.getByType(*types)
    }.await()


    // Removes notifications older than the configured notification lifetime (in days)
    internal fun cleanUp() = GlobalScope.launch {
        // A lifetime of 30 puts the cutoff thirty days before now; older notifications are deleted
        // together as one list.
        val time = DateTime.now().minusDays(ConfigurationHelper.getInstance(MyApplication.getInstance()).notificationLifetime)
        getAll().filter { it.dateTime.isBefore(time) }.let { delete(it) }
    }
}
