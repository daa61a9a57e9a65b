// Stand-in for the dependency-graph types of a component library, as app.util.AppUtils.resolveDependencies
// uses them: a component provides keys and depends on others; nodes link dependencies and dependents.
package components

class Dependency(val provision: Any?, val injection: Int, val mode: Int)

class Component(val provided: Set<Any?>, val type: Int, val dependencies: List<Dependency>)

class ComponentNode(val component: Component) {
    val dependencies = HashSet<ComponentNode>()
    val dependents = HashSet<ComponentNode>()
}

data class NodeKey(val provision: Any?, val isSet: Boolean)

class DependencyCycleException(message: String) : RuntimeException(message)
