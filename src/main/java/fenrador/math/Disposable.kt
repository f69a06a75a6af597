/*
 * Contract for objects that release what they hold through a single dispose call.
 */
package fenrador.math

interface Disposable {
	fun dispose()
}
