/*
 * Checks the dependency graph by reflection over the compiled classes. Every Activity or Fragment
 * property held in a Lazy delegate whose getter returns a type ending in Presenter is resolved
 * from Koin, in a scope made for the screen when one is defined for it and otherwise from the root
 * scope. Failures are collected and reported together.
 */
package com.brabetix.homeservice

import android.app.Activity
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.TypeQualifier
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every screen that injects its presenter gets one from the modules AppController loads (getModules). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppController::class)
class KoinModulesTest {

    /**
     * Stops the Koin that AppController started, so later tests can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyInjectedPresenterOfEveryScreenResolves() {
        val koin = GlobalContext.get().koin
        val loader = javaClass.classLoader!!
        // AppController.class lies three package levels deep, so four parents up from the file is
        // the root of the compiled classes.
        val root = File(loader.getResource("com/brabetix/homeservice/AppController.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
        val failures = mutableListOf<String>()
        var screens = 0
        root.walk().filter { it.name.endsWith(".class") }.forEach { file ->
            val screen = runCatching { Class.forName(file.relativeTo(root).path.removeSuffix(".class").replace('/', '.'), false, loader) }.getOrNull()
            if (screen == null || !(Activity::class.java.isAssignableFrom(screen) || Fragment::class.java.isAssignableFrom(screen))) return@forEach
            // A property `by inject()` / `by currentScope.inject()` keeps a Lazy in "<name>$delegate".
            screen.declaredFields.filter { it.name.endsWith("\$delegate") && it.type == Lazy::class.java }.forEach { field ->
                val getter = "get" + field.name.removeSuffix("\$delegate").capitalize()
                // Bridge methods are excluded because they return the erased type, not the
                // presenter's own.
                val type = screen.declaredMethods.firstOrNull { it.name == getter && it.parameterCount == 0 && !it.isBridge }?.returnType
                if (type == null || !type.simpleName.endsWith("Presenter")) return@forEach
                // Counts presenter properties, so a screen with two of them counts twice.
                screens++
                val qualifier = TypeQualifier(screen.kotlin)
                // A screen with a scope definition under its type qualifier gets a fresh scope,
                // named per screen, so scoped presenters resolve as they would on that screen;
                // other screens use the root scope.
                val scope = if (koin.scopeRegistry.getScopeDefinition(qualifier.toString()) != null)
                    koin.getOrCreateScope("test-${screen.name}", qualifier) else koin.rootScope
                // A failure is recorded with screen, type and exception, and the scan goes on.
                runCatching { scope.get<Any>(type) }.onFailure { failures += "${screen.name} -> ${type.name}: $it" }
            }
        }
        // Keeps a scan that finds nothing from passing with no failures.
        assertTrue("screens found: $screens", screens > 80)
        // Compared with an empty string so the failure message lists every presenter that did not
        // resolve.
        assertEquals("", failures.joinToString("\n"))
    }
}
