package vb

interface RewardService
