package com.brabetix.homeservice.ui.pet.register.create_info

import com.brabetix.homeservice.model.api.pet.PetVaccinesSetting

import java.util.Comparator

// Orders vaccine settings by their position in the given index map
class VaccineIndexComparator<T>(private val indexMap: Map<PetVaccinesSetting, Int>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Settings missing from the map give null, which compareValues sorts before every indexed
        // one; a non-PetVaccinesSetting argument throws ClassCastException.
        return compareValues(indexMap[o1 as PetVaccinesSetting], indexMap[o2 as PetVaccinesSetting])
    }
}
