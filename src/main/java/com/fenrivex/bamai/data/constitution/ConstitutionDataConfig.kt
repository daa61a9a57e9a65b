/*
 * Builds every constitution's guidance from one table of private Texts entries keyed by
 * ConstitutionType. The public maps are derived from that table by mapValues once, when the object
 * initialises, so they share its keys and order. The functions read the table with getValue, which
 * throws NoSuchElementException for a missing type. Every one of the eight enum constants has an
 * entry. sleepSchedule is the one public map not drawn from the table.
 */
package com.fenrivex.bamai.data.constitution

import com.fenrivex.bamai.data.constitution.RecipeV2.RecipeType

/**
 * 各体质的调养文本。定义、特征、宜忌食物与运动取自脉象诊断与建议（ui/measure）中对应的证型。
 */
object ConstitutionDataConfig {

    /**
     * Holds all texts of one type in one place, so the derived maps below cannot disagree about a
     * type. It is private, so callers only see the split-out maps.
     */
    private class Texts(
        val definition: String,
        val causes: String,
        val traits: List<String>,
        val recommended: List<String>,
        val avoided: List<String>,
        val recipe: RecipeV2,
        val exercises: List<String>,
        val principles: List<String>,
        val precautions: List<String>,
        val acupoints: List<AcupointTherapy>,
        val risks: List<String>
    )

    /**
     * Lists exactly one entry per ConstitutionType, in enum order; mapOf keeps insertion order, so
     * the derived maps iterate the same way. A new enum constant without an entry here makes
     * getValue throw in the functions below. BALANCED has no risks, so healthRisks gives it an
     * empty list, not null.
     */
    private val texts = mapOf(
        ConstitutionType.BALANCED to Texts(
            definition = "阴阳调和，气血充足，脏腑功能正常，身体处于健康或相对平衡状态。",
            causes = "先天禀赋良好，后天饮食起居调养得当。",
            traits = listOf("阴阳调和", "气血充足", "脏腑功能正常"),
            recommended = listOf("均衡饮食", "新鲜蔬果", "优质蛋白"),
            avoided = listOf("暴饮暴食", "油腻"),
            recipe = RecipeV2("山药小米粥", RecipeType.DISH, "山药、小米", "山药去皮切块，与小米同煮成粥。"),
            exercises = listOf("散步", "慢跑", "太极"),
            principles = listOf("适量运动", "规律作息", "早睡早起"),
            precautions = listOf("久坐不动", "熬夜晚睡"),
            acupoints = listOf(AcupointTherapy("足三里", "犊鼻下3寸", "每日按揉3-5分钟")),
            risks = emptyList()
        ),
        ConstitutionType.QI_DEFICIENCY to Texts(
            definition = "元气不足，脏腑功能衰退，多见乏力气短，声低懒言。",
            causes = "先天不足、久病体虚、劳累过度或饮食失调，耗损元气。",
            traits = listOf("乏力气短", "声低懒言"),
            recommended = listOf("人参", "黄芪", "山药", "大枣"),
            avoided = listOf("耗气食物"),
            recipe = RecipeV2("黄芪红枣茶", RecipeType.TEA, "黄芪10克、红枣3枚", "加水煮沸后小火煮15分钟，代茶饮。"),
            exercises = listOf("散步", "太极", "气功"),
            principles = listOf("轻缓运动", "规律作息", "适当午休"),
            precautions = listOf("避免剧烈运动", "避免熬夜"),
            acupoints = listOf(
                AcupointTherapy("气海", "脐下1.5寸", "艾灸10-15分钟"),
                AcupointTherapy("足三里", "犊鼻下3寸", "每日按揉3-5分钟")
            ),
            risks = listOf("反复感冒", "内脏下垂", "慢性疲劳")
        ),
        ConstitutionType.YANG_DEFICIENCY to Texts(
            definition = "阳气不足，温煦功能减退，多见畏寒肢冷，精神不振。",
            causes = "先天不足、年老体衰或过食寒凉，损伤阳气。",
            traits = listOf("畏寒肢冷", "精神不振"),
            recommended = listOf("核桃", "黑芝麻", "羊肉", "韭菜"),
            avoided = listOf("寒凉食物"),
            recipe = RecipeV2("韭菜炒核桃仁", RecipeType.DISH, "韭菜、核桃仁", "核桃仁炒香，加入韭菜段翻炒至熟，调味即可。"),
            exercises = listOf("太极", "八段锦", "慢走"),
            principles = listOf("温和运动", "腰膝保暖", "早睡晚起"),
            precautions = listOf("避免过度出汗", "避免房事过度"),
            acupoints = listOf(
                AcupointTherapy("关元", "脐下3寸", "艾灸10-15分钟"),
                AcupointTherapy("命门", "第2腰椎棘突下", "艾灸10分钟")
            ),
            risks = listOf("慢性腹泻", "关节冷痛", "水肿")
        ),
        ConstitutionType.YIN_DEFICIENCY to Texts(
            definition = "阴液亏损，虚热内生，多见潮热盗汗，五心烦热。",
            causes = "久病伤阴、熬夜劳累或过食辛辣燥热，耗伤阴液。",
            traits = listOf("潮热盗汗", "五心烦热"),
            recommended = listOf("银耳", "百合", "枸杞", "梨"),
            avoided = listOf("辛辣燥热"),
            recipe = RecipeV2("银耳百合羹", RecipeType.DISH, "银耳、百合、枸杞", "银耳泡发撕小朵，与百合同煮至黏稠，加入枸杞再煮5分钟。"),
            exercises = listOf("瑜伽", "慢走", "游泳"),
            principles = listOf("轻柔运动", "充足睡眠"),
            precautions = listOf("避免大汗淋漓", "避免熬夜"),
            acupoints = listOf(
                AcupointTherapy("太溪", "内踝尖与跟腱之间凹陷处", "每日按揉3-5分钟"),
                AcupointTherapy("三阴交", "内踝尖上3寸", "每日按揉3-5分钟")
            ),
            risks = listOf("失眠", "便秘", "高血压风险")
        ),
        ConstitutionType.PHLEGM_DAMPNESS to Texts(
            definition = "体内水液代谢失常，凝聚成痰，可见体胖、胸闷、痰多。",
            causes = "过食肥甘、久坐少动，脾失健运，水湿内停。",
            traits = listOf("体胖", "胸闷", "痰多"),
            recommended = listOf("薏米", "冬瓜", "陈皮", "茯苓"),
            avoided = listOf("肥甘厚味"),
            recipe = RecipeV2("冬瓜薏米汤", RecipeType.DISH, "冬瓜、薏米", "薏米浸泡后煮30分钟，加入冬瓜块煮至透明。"),
            exercises = listOf("慢跑", "游泳", "骑行"),
            principles = listOf("有氧运动", "促进代谢", "控制体重"),
            precautions = listOf("久坐不动", "湿润环境"),
            acupoints = listOf(
                AcupointTherapy("丰隆", "外踝尖上8寸", "每日按揉3-5分钟"),
                AcupointTherapy("足三里", "犊鼻下3寸", "每日按揉3-5分钟")
            ),
            risks = listOf("高血压风险", "高血脂风险", "糖尿病风险", "脂肪肝风险")
        ),
        ConstitutionType.DAMP_HEAT to Texts(
            definition = "湿热蕴结于中焦或下焦，可见身重困倦，腹胀恶心，小便黄赤。",
            causes = "嗜食辛辣油腻、饮酒，或久居湿热之地，湿热内蕴。",
            traits = listOf("身重困倦", "腹胀恶心", "小便黄赤"),
            recommended = listOf("冬瓜", "薏米", "陈皮", "竹叶"),
            avoided = listOf("肥甘厚味"),
            recipe = RecipeV2("陈皮竹叶茶", RecipeType.TEA, "陈皮3克、竹叶3克", "沸水冲泡10分钟，代茶饮。"),
            exercises = listOf("游泳", "慢跑", "骑行"),
            principles = listOf("有氧运动", "促进代谢"),
            precautions = listOf("湿热环境", "久坐不动"),
            acupoints = listOf(
                AcupointTherapy("阴陵泉", "胫骨内侧髁下缘凹陷处", "每日按揉3-5分钟"),
                AcupointTherapy("曲池", "屈肘时肘横纹外侧端", "每日按揉3-5分钟")
            ),
            risks = listOf("痤疮", "湿疹", "尿路感染")
        ),
        ConstitutionType.BLOOD_STASIS to Texts(
            definition = "血液运行不畅，停滞于脉中或脏腑，可见疼痛固定不移，面色晦暗。",
            causes = "情志不畅、寒邪侵袭或久病入络，血行不畅。",
            traits = listOf("疼痛固定不移", "面色晦暗"),
            recommended = listOf("当归", "川芎", "红花", "桃仁"),
            avoided = listOf("寒凉食物"),
            recipe = RecipeV2("当归红枣茶", RecipeType.TEA, "当归5克、红枣3枚", "加水煮沸后小火煮20分钟，代茶饮。"),
            exercises = listOf("散步", "太极", "八段锦"),
            principles = listOf("温和运动", "促进气血运行", "适当按摩"),
            precautions = listOf("避免久坐", "剧烈运动"),
            acupoints = listOf(
                AcupointTherapy("血海", "髌底内侧端上2寸", "每日按揉3-5分钟"),
                AcupointTherapy("三阴交", "内踝尖上3寸", "每日按揉3-5分钟")
            ),
            risks = listOf("痛经", "心脑血管疾病风险")
        ),
        ConstitutionType.QI_STAGNATION to Texts(
            definition = "长期情志不遂，导致心神不宁，气机紊乱。",
            causes = "精神压力大、情志不舒，气机郁滞。",
            traits = listOf("心神不宁", "气机紊乱"),
            recommended = listOf("莲子", "百合", "酸枣仁", "龙骨"),
            avoided = listOf("刺激食物"),
            recipe = RecipeV2("莲子百合粥", RecipeType.DISH, "莲子、百合、粳米", "莲子、百合与粳米同煮成粥。"),
            exercises = listOf("太极", "瑜伽", "慢走"),
            principles = listOf("轻缓运动", "规律作息"),
            precautions = listOf("避免剧烈运动", "避免熬夜"),
            acupoints = listOf(
                AcupointTherapy("太冲", "足背第1与第2跖骨间凹陷处", "每日按揉3-5分钟"),
                AcupointTherapy("内关", "腕横纹上2寸，两筋之间", "每日按揉3-5分钟")
            ),
            risks = listOf("失眠", "焦虑抑郁", "乳腺增生")
        )
    )

    // 没有按体质区分的作息：调用方取默认的 22:30 / 06:30
    val sleepSchedule: Map<ConstitutionType, Pair<String, String>> = emptyMap()

    /**
     * Each DietGuidanceV2 gets the type's recommended and avoided foods plus a one-element list
     * holding its single recipe.
     */
    val dietGuidance = texts.mapValues { (_, t) -> DietGuidanceV2(t.recommended, t.avoided, listOf(t.recipe)) }

    /**
     * Like the maps that follow, this is keyed by every type in the table. A lookup with []
     * returns null only for a type missing from the table.
     */
    val exercisePrinciples = texts.mapValues { it.value.principles }

    /**
     * Things to avoid while exercising, per type, taken from the precautions lists.
     */
    val exercisePrecautions = texts.mapValues { it.value.precautions }

    /**
     * One or two acupoints per type; 足三里 appears under three different types.
     */
    val acupointTherapy = texts.mapValues { it.value.acupoints }

    /**
     * Copies each risks list as it stands, including the empty one for BALANCED.
     */
    val healthRisks = texts.mapValues { it.value.risks }

    /**
     * Pairs each type's definition with its causes for the explanation pop-ups.
     */
    val education = texts.mapValues { (_, t) -> ConstitutionEducationV2(t.definition, t.causes) }

    /**
     * Picks uniformly at random on every call, so two calls for one type can differ. Every entry
     * lists three exercises; random() would throw on an empty list.
     */
    fun getRandomTodayExercise(type: ConstitutionType): String = texts.getValue(type).exercises.random()

    /**
     * Joins the two definitions with no separator and relies on each definition's trailing 。. With
     * QI_DEFICIENCY alone this gives "以气虚质为主：元气不足，…声低懒言。". Adding YANG_DEFICIENCY as secondary
     * appends "兼夹阳虚质：阳气不足，…".
     */
    fun generateCombinedSummary(primary: ConstitutionType, secondary: ConstitutionType?): String =
        "以${primary.displayName}为主：${texts.getValue(primary).definition}" +
            (secondary?.let { "兼夹${it.displayName}：${texts.getValue(it).definition}" } ?: "")

    /**
     * Primary traits come first and distinct keeps first occurrences. Passing QI_DEFICIENCY as
     * both primary and secondary still yields just 乏力气短, 声低懒言.
     */
    fun generateCombinedTraits(primary: ConstitutionType, secondary: ConstitutionType?): List<String> =
        (texts.getValue(primary).traits + (secondary?.let { texts.getValue(it).traits } ?: emptyList())).distinct()
}
