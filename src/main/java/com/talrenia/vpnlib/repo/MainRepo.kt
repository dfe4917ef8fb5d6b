/*
 * Keeps a process-wide store of VPN servers and available countries, and publishes both through
 * LiveData for other code to observe. initialize saves the DAO and, unless debug is set, starts
 * two independent IO coroutines. The first fetches the server list from Api, merges it into
 * ServerDao while keeping each known server's stored statistics, and posts Loading and then Error
 * or Success. The second requests per-country info with retries and falls back to a built-in
 * country list. The DAO is lateinit, so initialize must run before anything that reads it.
 */
package com.talrenia.vpnlib.repo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.logging.LogFacade
import app.vpn.dao.ServerDao
import app.vpn.model2.VpnServerEntity
import app.vpn.model2.VpnServerListState
import com.google.gson.JsonSyntaxException
import com.talrenia.vpnlib.bean.VpnAvailableCountry
import com.talrenia.vpnlib.bean.VpnRepoStatus
import com.talrenia.vpnlib.remote.Api
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MainRepo {

    /**
     * Each fetch attempt posts Loading; the final state is built from the database's active
     * servers. Because postValue hands values to the main thread, quick successive posts may reach
     * observers only as the last one.
     */
    val vpnServerRepoLiveData = MutableLiveData<VpnServerListState>()
    /**
     * Holds either the first non-empty remote list or, once every retry has failed, the fixed
     * fallback list.
     */
    val vpnServerInfoByCountryLiveData = MutableLiveData<ArrayList<VpnAvailableCountry>>()

    /**
     * Reading this before initialize throws; hasVpnServer and loadVpnServersFromNetwork catch that
     * and return false or 0.
     */
    lateinit var vpnServerEntityDao: ServerDao

    /**
     * When debug is true nothing is loaded, so both LiveData stay without a value.
     */
    fun initialize(context: Context, vpnServerEntityDao: ServerDao, debug: Boolean) {
        this.vpnServerEntityDao = vpnServerEntityDao


        if (!debug){
            // The two launches run concurrently and do not wait for each other; GlobalScope ties
            // them to no lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
              loadServerListFromRemote(context)
            }



            GlobalScope.launch(Dispatchers.IO) {
              loadVpnServerInfoByCountry(context)
            }
        }


    }



    /**
     * Makes at most two attempts. An attempt counts as successful only when it stores at least one
     * server. For example, 0 on the first try and 3 on the second ends the loop after two tries.
     */
    suspend fun loadServerListFromRemote(context: Context) {
        runCatching {
            var times = 0
            val maxTimes = 2
            while (times < maxTimes ) {
                // Any exception in an attempt is logged and turned into a count of 0, so the loop
                // moves on to the next try.
                val count = runCatching {
                    LogFacade.debug("startLoadServerListFromNetwork times=$times")
                    vpnServerRepoLiveData.postValue(
                            VpnServerListState(
                                    VpnRepoStatus.Loading(null, 1),
                                    arrayListOf()
                            )
                    )
                    loadVpnServersFromNetwork()
                }.onFailure {
                    LogFacade.errorWithCause(it, "startLoadServerListFromNetwork")
                }.getOrDefault(0)
                // Stop retrying once at least one server was stored
                if (count > 0) {
                    break
                }
                times++
            }
            // The result comes from the database, not from the network. Servers stored earlier and
            // still active therefore give Success even when both attempts return 0.
            val size = vpnServerEntityDao.getActiveServers().size
            if (size == 0) {
                vpnServerRepoLiveData.postValue(
                        VpnServerListState(
                                VpnRepoStatus.Error(null, 1),
                                arrayListOf()
                        )
                )
                return
            } else {
                vpnServerRepoLiveData.postValue(
                        VpnServerListState(
                                VpnRepoStatus.Success(null, 1),
                                ArrayList(vpnServerEntityDao.getActiveServers().map { ent: VpnServerEntity ->
                                    ent.toVpnServer()
                                })
                        )
                )
            }
            vpnServerRepoLiveData.postValue(
                    VpnServerListState(
                            VpnRepoStatus.Success(null, 1),
                            ArrayList(vpnServerEntityDao.getActiveServers().map { ent: VpnServerEntity ->
                                ent.toVpnServer()
                            })
                    )
            )

        }
    }

    /**
     * Returns false both when no row matches and when the DAO call throws.
     */
    suspend fun hasVpnServer(ip: String, vip: String): Boolean {
        return kotlin.runCatching {
            return@runCatching vpnServerEntityDao.existsByIpAndVip(ip, vip)
        }.getOrElse {
            return@getOrElse false
        }
    }
    /**
     * Returns the number of entries written from the response. Every failure path gives 0,
     * including exceptions thrown after writing has started.
     */
    suspend fun loadVpnServersFromNetwork(): Int {
       return kotlin.runCatching {
            LogFacade.debug("start loading vpn server list")
            val userApiHttpResult = kotlin.runCatching {
                // The exception type only chooses the log message; every failure becomes null
                // here.
                Api.postUserInfoAndGetServerList(8 * 1000)
            }.onFailure {
                when (it) {
                    is TimeoutCancellationException -> {
                        LogFacade.errorWithCause(it, "ioLoadVpnServers timeout")

                    }
                    is JsonSyntaxException -> {
                        LogFacade.errorWithCause(it, "ioLoadVpnServers jsonerror")
                    }
                    is IOException -> {
                        LogFacade.errorWithCause(it, "ioLoadVpnServers ioerror")
                    }
                    else -> {
                        LogFacade.errorWithCause(it, "ioLoadVpnServers unknow")
                    }
                }
            }.getOrNull()

            if (userApiHttpResult == null) {
                LogFacade.error("ioLoadVpnServers userApiHttpResult null")
                return 0
            }

            // This early return and the ones above it come before resetStatuses, so a failed
            // response leaves the stored rows unchanged.
            if (userApiHttpResult.code != 200) {
                LogFacade.error("ioLoadVpnServers userApiHttpResult code error ${userApiHttpResult.code}")

                return 0
            }
            // A null data object throws here, and the outer runCatching turns that into 0.
            if (userApiHttpResult.data!!.vip.isNullOrEmpty()) {
                LogFacade.error("ioLoadVpnServers userApiHttpResult vipempty")

                delay(1000)
                return 0
            }
            LogFacade.debug("ioLoadVpnServers userApiHttpResult SUCCESS")
            // Statuses are reset before any insert, and deleteInactive runs only after the loop.
            // Rows written by this response are therefore in place before inactive rows are
            // removed.
            vpnServerEntityDao.resetStatuses()

            var addCount = 0
            userApiHttpResult.data!!.vip!!.forEach { vipDto ->
                val country = vipDto.country
                val vip = vipDto.vip
                // If the port conversion throws, the rest of the loop is skipped and the function
                // returns 0, but resetStatuses has already run.
                val vpnServerEntity = VpnServerEntity(
                        country,
                        vipDto.title,
                        vipDto.ip,
                        vipDto.port.toInt(),
                        vip,
                        vipDto.hostname ?: "",
                        2000,
                        0,
                        0,
                        0,
                        0,
                        System.currentTimeMillis(),
                        0,
                        0,
                        1
                )

                // Keep the statistics of a server that is already stored
                if (vpnServerEntityDao.existsByIpAndVip(vpnServerEntity.ip, vpnServerEntity.vip)) {
                    // The stored row's ping, traffic counters, usage count, timestamps and user
                    // selection replace the fresh defaults, and status is set to 1.
                    val storedServer =
                            vpnServerEntityDao.findByIpAndVip(vpnServerEntity.ip, vpnServerEntity.vip)
                    vpnServerEntity.status = 1
                    vpnServerEntity.uploadBytes = storedServer.uploadBytes
                    vpnServerEntity.downloadBytes = storedServer.downloadBytes
                    vpnServerEntity.usageCount = storedServer.usageCount
                    vpnServerEntity.createAt = storedServer.createAt
                    vpnServerEntity.lastUsedAt = storedServer.lastUsedAt
                    vpnServerEntity.ping = storedServer.ping
                    vpnServerEntity.lastSpeedtestAt = storedServer.lastSpeedtestAt
                    vpnServerEntity.userSelected = storedServer.userSelected


                }

                vpnServerEntityDao.insert(vpnServerEntity)
                // Counts new and already-known servers alike, so the total equals the number of
                // vip entries processed.
                addCount++
            }

            vpnServerEntityDao.deleteInactive()
            addCount
        }.getOrElse { 0 }
    }

    /**
     * times runs from 0 to 5, so up to six requests are made, each followed by a 20000 ms delay
     * when it throws or returns an empty list.
     */
    suspend fun loadVpnServerInfoByCountry(context: Context) {
        run {
            var times = 0
            val maxTimes = 5
            while (times <= maxTimes) {
                kotlin.runCatching {
                    val list = Api.getVpnServerInfoByCountry(5000)
                    if (list.isNotEmpty()) {
                        vpnServerInfoByCountryLiveData.postValue(list)
                        // This return is non-local through the inline run and runCatching. It
                        // leaves the whole function, so the fallback below is not posted.
                        return
                    }
                }
                delay(20000)
                times += 1
            }
        }

        // Reached only after every attempt failed or came back empty. Each country in the fallback
        // list is given the value 1.
        vpnServerInfoByCountryLiveData.postValue(
            arrayListOf(
                VpnAvailableCountry("us", 1),
                VpnAvailableCountry("fr", 1),
                VpnAvailableCountry("au", 1),
                VpnAvailableCountry("jp", 1),
                VpnAvailableCountry("in", 1),
                VpnAvailableCountry("hu", 1),
                VpnAvailableCountry("sg", 1),
                VpnAvailableCountry("pl", 1),
                VpnAvailableCountry("br", 1),
                VpnAvailableCountry("uk", 1),
                VpnAvailableCountry("de", 1),
                VpnAvailableCountry("nl", 1),
                VpnAvailableCountry("il", 1),
                VpnAvailableCountry("dk", 1),
                VpnAvailableCountry("cz", 1),
                VpnAvailableCountry("ru", 1),
                VpnAvailableCountry("ua", 1),
                VpnAvailableCountry("es", 1),
                VpnAvailableCountry("lu", 1),
                VpnAvailableCountry("se", 1),
                VpnAvailableCountry("gr", 1),
                VpnAvailableCountry("bg", 1),
                VpnAvailableCountry("ch", 1),
                VpnAvailableCountry("lv", 1),
            )
        )
    }
}
