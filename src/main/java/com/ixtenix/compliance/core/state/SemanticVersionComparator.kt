/*
 * Compares dot-separated version strings by their major part, then their minor part, using integer
 * values. The patch part is never compared, so "1.2.3" and "1.2.9" count as equal. Each string
 * needs at least two integer parts.
 */
package com.ixtenix.compliance.core.state

internal class SemanticVersionComparator : Comparator<String> {

    private enum class ComparatorResult(val result: Int) {
        LOWER(-1),
        EQUAL(0),
        HIGHER(1),
    }

    internal enum class SemanticVersions(val index: Int) {
        MAJOR(0),
        MINOR(1),
        PATCH(2),
        NONE(-1)
    }

    /**
     * Result:
     *   0 - same
     *  -1 - first result is lower
     *   1 - first result is higher
     */
    override fun compare(firstVersion: String, secondVersion: String): Int {
        // Identical strings return before any parsing, so even strings that could not be parsed
        // compare as equal.
        if (firstVersion == secondVersion) {
            return ComparatorResult.EQUAL.result
        }
        val version0 = firstVersion.split(".")
        val version1 = secondVersion.split(".")

        // Example: for "2.0" and "1.9", major 2 > 1 returns 1, and minor is never checked.
        with (isVersionDifferent(SemanticVersions.MAJOR, version0, version1)) {
            if (this != ComparatorResult.EQUAL) {
                return result
            }
        }
        with (isVersionDifferent(SemanticVersions.MINOR, version0, version1)) {
            if (this != ComparatorResult.EQUAL) {
                return result
            }
        }

        return ComparatorResult.EQUAL.result
    }

    /**
     * Returns MAJOR when the first major is greater; otherwise returns MINOR when the first minor
     * is greater, else NONE. For example, "1.3.0" vs "1.2.5" gives MINOR.
     */
    fun getHigherVersion(firstVersion: String, secondVersion: String): SemanticVersions {
        val version1 = firstVersion.split(".")
        val version2 = secondVersion.split(".")

        var result = isVersionDifferent(SemanticVersions.MAJOR, version1, version2)

        if (result == ComparatorResult.HIGHER) {
            return SemanticVersions.MAJOR
        }

        result = isVersionDifferent(SemanticVersions.MINOR, version1, version2)

        if (result == ComparatorResult.HIGHER) {
            return SemanticVersions.MINOR
        }

        return SemanticVersions.NONE
    }

    private fun isVersionDifferent(semanticVersion: SemanticVersions, version1: List<String>, version2: List<String>): ComparatorResult {
        // A part that is not an integer, such as "1-beta", makes toInt throw. A string with fewer
        // parts than the index makes the list lookup throw.
        val v1 = version1[semanticVersion.index].toInt()
        val v2 = version2[semanticVersion.index].toInt()

        return when {
            v1 == v2 -> ComparatorResult.EQUAL
            v1 < v2 -> ComparatorResult.LOWER
            else -> ComparatorResult.HIGHER
        }
    }

}
