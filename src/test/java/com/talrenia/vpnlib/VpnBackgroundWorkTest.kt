package com.talrenia.vpnlib

import android.content.Context
import androidx.room.Room
import app.core.AdPrefsHolder
import app.core.ClientIpHolder
import com.talrenia.vpnlib.repo.VpnDatabase
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.dns.config.TrickyHostWorker
import com.talrenia.vpnlib.base.SpSetting
import com.talrenia.vpnlib.bean.VpnRepoStatus
import com.talrenia.vpnlib.repo.MainRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.vpn.DohServer

/** Issue 7 from VpnlibCore.initialize (BrowserApp's call; the app's start has not landed yet). */
@RunWith(RobolectricTestRunner::class)
// The plain Application: BrowserApp.onCreate would start VpnlibCore itself, ahead of the test's own set-up.
@org.robolectric.annotation.Config(application = android.app.Application::class)
class VpnBackgroundWorkTest {

    @Test
    fun initializeFillsServerTableCountryListAndHostNames() {
        // DoH hands out a new API host list: the stand-in API and a dead host
        val stand = StandIns(dohApiHosts = listOf("127.0.0.1:1", "API"))
        stand.use { s ->
            VpnlibCore.initialize(RuntimeEnvironment.getApplication(), false)
            assertTrue(StandIns.await { MainRepo.vpnServerRepoLiveData.value?.status is VpnRepoStatus.Success })
            assertEquals(4, MainRepo.vpnServerRepoLiveData.value!!.vpnServers.size)
            assertTrue(StandIns.await { MainRepo.vpnServerInfoByCountryLiveData.value != null })
            assertEquals(listOf("us" to 2, "de" to 1, "jp" to 1),
                MainRepo.vpnServerInfoByCountryLiveData.value!!.map { it.country to it.total })
            assertTrue(StandIns.await { SpSetting.INSTANCE.txtDnsServerListHostname == DohServer.TXT_HOST })
            assertEquals(DohServer.WS_HOST, SpSetting.INSTANCE.cloudflareWebsocketHostname)
            assertTrue(StandIns.await { SpSetting.INSTANCE.apiHostnames == setOf("127.0.0.1:1", s.api.host()) })
            assertEquals(listOf("127.0.0.1", "127.0.0.1"),
                runBlocking { TrickyHostWorker.fetchCountryServerListByTxtHostname("us") })
        }
    }

    @Test
    fun clientIpReachesTheHolder() {
        StandIns().use {
            val app = RuntimeEnvironment.getApplication()
            AdPrefsHolder.sharedPreferences = app.getSharedPreferences("alpsvpn", Context.MODE_PRIVATE)
            ClientIpHolder.initialize(app)
            assertTrue(StandIns.await { ClientIpHolder.clientIpLiveData.value != null })
            assertEquals("127.0.0.1", ClientIpHolder.clientIpLiveData.value!!.ip)
            assertEquals("us", ClientIpHolder.clientIpLiveData.value!!.country)
        }
    }

    @Test
    fun noServersPostsErrorWithAnEmptyList() {
        val empty = Files.createTempFile("servers", ".txt")
        StandIns(dataFile = empty).use {
            val app = RuntimeEnvironment.getApplication()
            SpSetting.INSTANCE.initialize(app)
            MainRepo.initialize(app, Room.inMemoryDatabaseBuilder(app, VpnDatabase::class.java).build().vpnServerDao(), true)
            runBlocking { MainRepo.loadServerListFromRemote(app) }
            StandIns.await(1000) { false }
            assertTrue(MainRepo.vpnServerRepoLiveData.value!!.status is VpnRepoStatus.Error)
            assertTrue(MainRepo.vpnServerRepoLiveData.value!!.vpnServers.isEmpty())
        }
    }

    @Test
    fun allHostsFailingKeepsStoredServersAndDohWithoutAnswerGivesNoAddresses() {
        StandIns().use {
            val app = RuntimeEnvironment.getApplication()
            SpSetting.INSTANCE.initialize(app)
            VpnlibCore.applyDohSetting()
            SpSetting.INSTANCE.txtDnsServerListHostname = DohServer.TXT_HOST
            MainRepo.initialize(app, Room.inMemoryDatabaseBuilder(app, VpnDatabase::class.java).build().vpnServerDao(), true)
            runBlocking { MainRepo.loadServerListFromRemote(app) }
            SpSetting.INSTANCE.setApiHostnames(setOf("127.0.0.1:1"))
            val noAnswer = runBlocking {
                val unknownCountry = async(Dispatchers.IO) { TrickyHostWorker.fetchCountryServerListByTxtHostname("zz") }
                MainRepo.loadServerListFromRemote(app)
                unknownCountry.await()
            }
            assertTrue(noAnswer.isEmpty())
            StandIns.await(1000) { false }
            assertTrue(MainRepo.vpnServerRepoLiveData.value!!.status is VpnRepoStatus.Success)
            assertEquals(4, MainRepo.vpnServerRepoLiveData.value!!.vpnServers.size)
        }
    }
}
