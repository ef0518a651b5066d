/*
 * A JUnit rule that runs an HTTP server on the loopback interface for each test and records every
 * request as its path and body. It points the app at itself through the registration.server
 * property.
 */
package com.selsatec.soulmatespartners

import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/** The app's server in a test: answers the queued statuses, then 200; 0 sends a body that is not JSON, others a body that reports failure. */
class TestServer : ExternalResource() {
    /**
     * Thread-safe collections, because the handler runs on server threads while the test reads
     * requests and queues statuses.
     */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    val statuses = ConcurrentLinkedQueue<Int>()
    private var server: HttpServer? = null
    /**
     * Starts at 0 so the first bind takes a free port. start then records the real port, so a
     * restart after stop binds the same port and the property stays correct.
     */
    private var port = 0

    override fun before() {
        start()
        // Set after start so the URL carries the real port.
        System.setProperty("registration.server", "http://127.0.0.1:$port/")
    }

    override fun after() {
        stop()
    }

    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                requests += "${exchange.requestURI.path} ${exchange.requestBody.readBytes().decodeToString()}"
                val status = statuses.poll() ?: 200
                val body = when (status) {
                    200 -> """{"success":true,"message":"Registered"}"""
                    0 -> "not json"
                    else -> """{"success":false,"message":"Refused"}"""
                }.toByteArray()
                // Status 0 is sent as HTTP 200 with the non-JSON body.
                exchange.sendResponseHeaders(if (status == 0) 200 else status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        port = server!!.address.port
    }

    fun stop() {
        // Stops at once without waiting, and does nothing if the server was never started.
        server?.stop(0)
    }
}
